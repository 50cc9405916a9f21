package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * A stream access was stopped by a breakpoint on the target.
 */
public class BreakpointException extends IOException {

	private static final long serialVersionUID = 1L;

	public BreakpointException(String message) {
		super(message);
	}
}
