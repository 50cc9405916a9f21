package com.ti.debug.engine.events.data.impl;

/**
 * The requested data could not be read; the message is the reader's error message.
 */
public class ReadException extends Exception
{

	private static final long serialVersionUID = 1L;

	public ReadException(String message)
	{
		super( message );
	}

}
