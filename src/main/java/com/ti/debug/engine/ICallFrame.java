package com.ti.debug.engine;

/**
 * One frame of a call stack.
 */
public interface ICallFrame
{
	/**
	 * @return the frame's level in its stack, 0 being the innermost frame
	 */
	public int getLevel();

	/**
	 * @return the call stack the frame belongs to
	 */
	public ICallStack getParent();
}
