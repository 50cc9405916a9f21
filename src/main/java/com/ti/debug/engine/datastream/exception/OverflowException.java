package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * Data of the stream was discarded because its queue overflowed.
 */
public class OverflowException extends IOException {

	private static final long serialVersionUID = 1L;

	/**
	 * The amount of data this overflow discarded.
	 */
	public final long count;
	/**
	 * The amount of data all overflows of the stream have discarded so far.
	 */
	public final long runningTotal;

	public OverflowException(String message, long count, long runningTotal) {
		super(message);
		this.count = count;
		this.runningTotal = runningTotal;
	}
}
