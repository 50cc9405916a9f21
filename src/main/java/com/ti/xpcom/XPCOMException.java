package com.ti.xpcom;

/**
 * An XPCOM failure with its result code. Unchecked: it is thrown from methods that declare no
 * throws clause.
 */
public class XPCOMException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** The XPCOM result code, 0 when none was given. */
	private final long errorCode;

	public XPCOMException(long code, String message) {
		super(message);
		errorCode = code;
	}

	public XPCOMException(String message) {
		this(0L, message);
	}

	public XPCOMException(long code) {
		this(code, null);
	}
}
