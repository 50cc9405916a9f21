/*
 * Converts a stream error reported by the XPCOM layer into a matching IOException subclass.
 * translate reads the numeric type through the dsIStreamException interface and picks one
 * exception class per code, carrying over the explanation text. checkForErrors is what the stream
 * factory calls after each XPCOM call, and it throws the translated exception whenever the call
 * reported one.
 */
package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.exception.BreakpointException;
import com.ti.debug.engine.datastream.exception.DriverException;
import com.ti.debug.engine.datastream.exception.InvalidDataSizeException;
import com.ti.debug.engine.datastream.exception.InvalidTargetStructureException;
import com.ti.debug.engine.datastream.exception.OverflowException;
import com.ti.debug.engine.datastream.exception.OverlapException;
import com.ti.debug.engine.datastream.exception.TargetAccessException;
import com.ti.debug.engine.datastream.exception.TargetDisconnectedException;
import com.ti.debug.engine.datastream.exception.UnsynchronizedAccessException;
import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.xpcom.interfaces.dsIOverflowException;
import com.ti.xpcom.interfaces.dsIStreamException;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.IOException;

/**
 * Translates XPCOM stream exceptions into the corresponding IOExceptions.
 */
class ExceptionTranslator extends AEventDataTranslator<IOException> {

	/*
	 * @see com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator#translate(com.ti.xpcom.interfaces.nsISupports)
	 */
	@Override
	public IOException translate(nsISupports event) {
		// A null event yields null. So does a type code outside 0 to 8 when assertions are
		// disabled, because the default case only breaks out of the switch.
		if (null != event) {
			dsIStreamException streamException = (dsIStreamException) event.queryInterface(dsIStreamException.DSISTREAMEXCEPTION_IID);
			switch (streamException.getType()) {
			case 0:
				return new InvalidDataSizeException(streamException.getExplanation());
			case 1:
				return new InvalidTargetStructureException(streamException.getExplanation());
			case 2:
				// Only type code 2 needs the second interface, because the overflow exception also
				// carries a count and a running total, and both are copied into the
				// OverflowException.
				dsIOverflowException overflowException = (dsIOverflowException) streamException.queryInterface(dsIOverflowException.DSIOVERFLOWEXCEPTION_IID);
				return new OverflowException(streamException.getExplanation(), overflowException.getCount(), overflowException.getRunningTotal());
			case 3:
				return new OverlapException(streamException.getExplanation());
			case 4:
				return new TargetAccessException(streamException.getExplanation());
			case 5:
				return new TargetDisconnectedException(streamException.getExplanation());
			case 6:
				return new UnsynchronizedAccessException(streamException.getExplanation());
			case 7:
				return new BreakpointException(streamException.getExplanation());
			case 8:
				return new DriverException(streamException.getExplanation());
			default:
				break;
			}
			assert false;
		}
		return null;
	}

	/**
	 * A null argument means the XPCOM call reported no error, so nothing is thrown.
	 */
	void checkForErrors(dsIStreamException streamException) throws IOException {
		if(null != streamException) {
			throw translate(streamException);
		}
	}
}
