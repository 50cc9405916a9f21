package com.ti.debug.engine.events.types;

public interface IObjectEvent<T>
{
	public void addIObjectEventListener(IObjectEventListener<T> listener);

	public void removeIObjectEventListener(IObjectEventListener<T> listener);
}
