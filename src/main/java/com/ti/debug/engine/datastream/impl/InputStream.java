package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.tcl.IInputStream;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIInputStream;

/**
 * Wraps an XPCOM input stream as a raw stream.
 */
public class InputStream extends AComparableDisposable<dsIInputStream> implements IInputStream {

	/**
	 * @param wrappedObject
	 * 				the XPCOM input stream to wrap
	 */
	public InputStream(dsIInputStream wrappedObject) {
		super(wrappedObject);
	}
}
