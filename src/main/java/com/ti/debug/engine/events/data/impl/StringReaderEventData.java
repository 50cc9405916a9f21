/*
 * Wraps the data of a string-read event. It returns the string that was read or, when the server
 * reported an error, throws that error as a ReadException.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspValue;
import com.ti.xpcom.interfaces.dsIStringReaderEventData;

public class StringReaderEventData extends AComparableDisposable<dsIStringReaderEventData>
	implements IStringReaderEventData
{

	public StringReaderEventData(dsIStringReaderEventData eventData)
	{
		super( eventData );
	}

	public String getString() throws ReadException
	{
		String sError = this.wrappedObject.getErrorMessage();
		// An error message takes precedence, so when one is present the string is never read, even
		// if one exists.
		if( null != sError )
		{
			throw new ReadException( sError );
		}
		
		return new String( this.wrappedObject.getString() );
	}

	public IDspValue getAddress()
	{
		return new DspValue( this.wrappedObject.getAddress() );
	}

}
