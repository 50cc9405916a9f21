package com.ti.debug.engine.events.types;

public interface INumberEvent
{
	public void addINumberEventListener(INumberEventListener listener);

	public void removeINumberEventListener(INumberEventListener listener);
}
