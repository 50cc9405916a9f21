package com.ti.debug.engine.events.data;

import com.ti.debug.engine.ICallStack;

/**
 * Answer to a call stack request.
 */
public interface ICallStackEventData
{
	public ICallStack getCallStack();

	/**
	 * @return null or empty when the call stack was built, else why it was not
	 */
	public String getErrorMessage();
}
