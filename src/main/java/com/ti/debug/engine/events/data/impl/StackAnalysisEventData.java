/*
 * Wraps the data of a stack-analysis event from the debug server. The error message, length and
 * page number are forwarded unchanged. The result and the start address are wrapped in new engine
 * objects on every call, so repeated calls return distinct wrapper instances around the same
 * server data.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.ICallStacks;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.CallStacks;
import com.ti.debug.engine.impl.DspValue;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;

public class StackAnalysisEventData extends AComparableDisposable<dsIStackAnalysisEventData> implements IStackAnalysisEventData
{
	public StackAnalysisEventData(dsIStackAnalysisEventData object)
	{
		super( object );
	}

	public ICallStacks getResult()
	{
		return new CallStacks( wrappedObject.getResult() );
	}

	public String getErrorMessage()
	{
		return wrappedObject.getErrorMessage();
	}

	public IDspValue getStartAddress()
	{
		return new DspValue( wrappedObject.getStartAddress() );
	}

	public long getLength()
	{
		return wrappedObject.getLength();
	}

	public short getPageNumber()
	{
		return wrappedObject.getPageNumber();
	}

}
