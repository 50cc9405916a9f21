package com.ti.debug.engine.events.types;

public interface IBooleanEventListener
{
	public void onEvent(boolean data);
}
