package com.ti.debug.engine.events.types;

public interface IObjectEventListener<T>
{
	public void onEvent(T data);
}
