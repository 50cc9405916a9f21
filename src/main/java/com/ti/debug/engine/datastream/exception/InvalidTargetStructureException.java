package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * The target data structure describing the stream is not valid.
 */
public class InvalidTargetStructureException extends IOException {

	private static final long serialVersionUID = 1L;

	public InvalidTargetStructureException(String message) {
		super(message);
	}
}
