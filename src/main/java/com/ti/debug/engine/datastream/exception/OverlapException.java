package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * The stream overlaps memory that is already in use by another stream.
 */
public class OverlapException extends IOException {

	private static final long serialVersionUID = 1L;

	public OverlapException(String message) {
		super(message);
	}
}
