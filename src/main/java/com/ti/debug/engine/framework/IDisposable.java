package com.ti.debug.engine.framework;

/**
 * A reference-counted object: each {@link #acquire()} must be matched by a {@link #dispose()}.
 */
public interface IDisposable
{
	public void acquire();

	public void dispose();

	public boolean isDisposed();
}
