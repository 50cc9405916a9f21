package com.ti.debug.engine.datastream.impl;

import com.ti.xpcom.interfaces.dsIInputStream;
import com.ti.xpcom.interfaces.dsIStreamException;

import java.io.IOException;

/**
 * Reads an XPCOM input stream as a java.io.InputStream. Stream errors are thrown as the
 * IOExceptions that ExceptionTranslator gives.
 */
class InputStreamAdapter extends java.io.InputStream {

	private final ExceptionTranslator exceptionTranslator = new ExceptionTranslator();

	private final dsIInputStream wrappedObject;

	/**
	 * @param wrappedObject
	 * 				the XPCOM input stream to read
	 */
	InputStreamAdapter(dsIInputStream wrappedObject) {
		this.wrappedObject = wrappedObject;
	}

	/*
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() throws IOException {
		byte[] data = new byte[1];
		return (1 == read(data, 0, 1)) ? (data[0] & 0xFF) : -1;
	}

	/*
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		dsIStreamException[] streamException = new dsIStreamException[1];
		byte[] data = new byte[len];
		int count = (int) wrappedObject.read(len, data, streamException);
		exceptionTranslator.checkForErrors(streamException[0]);
		if (0 < count)
			System.arraycopy(data, 0, b, off, count);
		return count;
	}

	/*
	 * @see java.io.InputStream#available()
	 */
	@Override
	public int available() throws IOException {
		dsIStreamException[] streamException = new dsIStreamException[1];
		long count = wrappedObject.available(streamException);
		exceptionTranslator.checkForErrors(streamException[0]);
		return (int) count;
	}

	/*
	 * @see java.io.InputStream#close()
	 */
	@Override
	public void close() {
		wrappedObject.close();
	}
}
