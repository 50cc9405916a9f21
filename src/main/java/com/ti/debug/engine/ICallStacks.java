package com.ti.debug.engine;

/**
 * The call stacks found by a stack analysis.
 */
public interface ICallStacks
{
	public int getCount();

	/**
	 * @param index 0 .. getCount() - 1
	 */
	public ICallStack getItem(int index);
}
