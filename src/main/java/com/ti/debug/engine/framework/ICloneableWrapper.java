package com.ti.debug.engine.framework;

/**
 * A wrapper that can wrap a copy of its wrapped object.
 */
public interface ICloneableWrapper
{
	public Object createClone();
}
