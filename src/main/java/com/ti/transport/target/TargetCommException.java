package com.ti.transport.target;

/**
 * A failure of a target communication transport; its message tells what failed.
 */
public class TargetCommException extends Exception {

	private static final long serialVersionUID = 1L;

	public TargetCommException(String message) {
		super(message);
	}
}
