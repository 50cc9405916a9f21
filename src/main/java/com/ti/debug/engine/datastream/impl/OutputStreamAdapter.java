package com.ti.debug.engine.datastream.impl;

import com.ti.xpcom.interfaces.dsIOutputStream;

import java.io.IOException;
import java.util.Arrays;

/**
 * Writes an XPCOM output stream as a java.io.OutputStream. Stream errors are thrown as the
 * IOExceptions that ExceptionTranslator gives.
 */
class OutputStreamAdapter extends java.io.OutputStream {

	private final ExceptionTranslator exceptionTranslator = new ExceptionTranslator();

	private final dsIOutputStream wrappedObject;

	/**
	 * @param wrappedObject
	 * 				the XPCOM output stream to write
	 */
	OutputStreamAdapter(dsIOutputStream wrappedObject) {
		this.wrappedObject = wrappedObject;
	}

	/*
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	/*
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		exceptionTranslator.checkForErrors(wrappedObject.write(len, Arrays.copyOfRange(b, off, off + len)));
	}

	/*
	 * @see java.io.OutputStream#close()
	 */
	@Override
	public void close() {
		wrappedObject.close();
	}
}
