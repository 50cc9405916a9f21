package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.tcl.IOutputStream;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIOutputStream;

/**
 * Wraps an XPCOM output stream as a raw stream.
 */
public class OutputStream extends AComparableDisposable<dsIOutputStream> implements IOutputStream {

	/**
	 * @param wrappedObject
	 * 				the XPCOM output stream to wrap
	 */
	public OutputStream(dsIOutputStream wrappedObject) {
		super(wrappedObject);
	}
}
