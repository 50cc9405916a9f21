package com.ti.debug.engine.framework;

/**
 * Reference count starting at one for its creator. The dispose that brings the count to zero calls
 * {@link #finalDispose()} once; later disposes do nothing.
 */
public class Disposable implements IDisposable
{
	private int referenceCount = 1;

	@Override
	public synchronized void acquire()
	{
		if (0 < referenceCount)
			referenceCount++;
	}

	@Override
	public void dispose()
	{
		synchronized (this)
		{
			if (0 == referenceCount || 0 < --referenceCount)
				return;
		}
		finalDispose();
	}

	@Override
	public synchronized boolean isDisposed()
	{
		return 0 == referenceCount;
	}

	/**
	 * Releases what this object holds; called once, when the last reference is disposed.
	 */
	protected void finalDispose()
	{
	}
}
