package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * The data size asked of the stream does not fit it.
 */
public class InvalidDataSizeException extends IOException {

	private static final long serialVersionUID = 1L;

	public InvalidDataSizeException(String message) {
		super(message);
	}
}
