package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * The stream was accessed while the target did not allow it.
 */
public class UnsynchronizedAccessException extends IOException {

	private static final long serialVersionUID = 1L;

	public UnsynchronizedAccessException(String message) {
		super(message);
	}
}
