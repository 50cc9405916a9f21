package com.ti.debug.engine.events.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the Java listeners of an event. The native event is hooked ({@link #registerForEvents()})
 * when the first listener is added and unhooked ({@link #unregisterForEvents()}) when the last one
 * is removed, so it is hooked only while Java listeners exist.
 *
 * @param <T> listener type
 * @param <U> legacy callback type of the same event
 */
public abstract class ALegacySupportManagedEvent<T, U>
{
	private final List<T> listeners = new CopyOnWriteArrayList<T>();

	public void addEventListener(T listener)
	{
		boolean first;
		synchronized (listeners)
		{
			first = listeners.isEmpty();
			listeners.add(listener);
		}
		if (first)
			registerForEvents();
	}

	public void removeEventListener(T listener)
	{
		boolean last;
		synchronized (listeners)
		{
			last = listeners.remove(listener) && listeners.isEmpty();
		}
		if (last)
			unregisterForEvents();
	}

	/**
	 * The listeners at the time of the call; adding or removing one while iterating is allowed.
	 */
	public Iterable<T> getListeners()
	{
		return listeners;
	}

	/**
	 * Hooks the event source. Events without one have nothing to hook.
	 */
	protected void registerForEvents()
	{
	}

	protected void unregisterForEvents()
	{
	}
}
