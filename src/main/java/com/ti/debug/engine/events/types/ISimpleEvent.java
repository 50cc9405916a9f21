package com.ti.debug.engine.events.types;

public interface ISimpleEvent
{
	public void addISimpleEventListener(ISimpleEventListener listener);

	public void removeISimpleEventListener(ISimpleEventListener listener);
}
