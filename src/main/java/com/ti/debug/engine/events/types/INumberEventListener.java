package com.ti.debug.engine.events.types;

public interface INumberEventListener
{
	public void onEvent(int data);
}
