package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

/**
 * The target of the stream is not connected.
 */
public class TargetDisconnectedException extends IOException {

	private static final long serialVersionUID = 1L;

	public TargetDisconnectedException(String message) {
		super(message);
	}
}
