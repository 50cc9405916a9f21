package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * The driver underneath the stream reported a failure.
 */
public class DriverException extends IOException {

	private static final long serialVersionUID = 1L;

	public DriverException(String message) {
		super(message);
	}
}
