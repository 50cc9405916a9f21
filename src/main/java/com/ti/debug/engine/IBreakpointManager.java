package com.ti.debug.engine;

public interface IBreakpointManager {

	/**
	 * A breakpoint operation that the server refused; the message is the server's error text.
	 */
	public class BreakpointException extends Exception {
		private static final long serialVersionUID = 1L;

		public BreakpointException(String message) {
			super(message);
		}
	}
}
