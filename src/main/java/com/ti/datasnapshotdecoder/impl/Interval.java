/*
 * Adapts a wrapped dsIInterval to IInterval by forwarding each append unchanged, except that
 * memory appends also pass the array length as the value count.
 */
package com.ti.datasnapshotdecoder.impl;

import com.ti.datasnapshotdecoder.IInterval;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIInterval;

class Interval extends AComparableDisposable<dsIInterval> implements IInterval
{
	Interval(dsIInterval wrappedObject)
	{
		super(wrappedObject);
	}
	
	/**
	 * Because vals.length is read here, a null vals throws NullPointerException before anything
	 * reaches the wrapped object.
	 */
	@Override public void appendMemory(long startAddress, long pageNumber, long[] vals)
	{ wrappedObject.appendMemory(startAddress, pageNumber, vals.length, vals); }
	
	@Override public void appendRegister(long regNum, long pageNumber, long regValue)
	{ wrappedObject.appendRegister(regNum, pageNumber, regValue); }
}
