package com.ti.debug.engine.events.types;

public interface ISimpleEventListener
{
	public void onEvent();
}
