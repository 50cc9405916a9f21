package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * The target memory of the stream could not be accessed.
 */
public class TargetAccessException extends IOException {

	private static final long serialVersionUID = 1L;

	public TargetAccessException(String message) {
		super(message);
	}
}
