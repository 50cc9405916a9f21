package com.ti.debug.engine.events.types;

public interface IStringEvent
{
	public void addIStringEventListener(IStringEventListener listener);

	public void removeIStringEventListener(IStringEventListener listener);
}
