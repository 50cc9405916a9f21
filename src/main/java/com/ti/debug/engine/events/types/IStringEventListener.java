package com.ti.debug.engine.events.types;

public interface IStringEventListener
{
	public void onEvent(String data);
}
