package com.ti.debug.engine;

/**
 * Handle of an asynchronous request.
 */
public interface ICancelable {
	/**
	 * @return true if the request was cancelled before it completed
	 */
	public boolean cancel();
}
