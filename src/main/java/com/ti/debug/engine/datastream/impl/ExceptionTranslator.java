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
		// A null event yields null rather than an exception object.
		IOException exception = null;
		if (null != event) {
			// Every non-null event is cast to dsIStreamException; its getType() code selects the
			// IOException subclass and its explanation becomes the message.
			dsIStreamException streamException = (dsIStreamException) event.queryInterface("{3ae51ee0-8c95-4516-9dab-0112ea36bbf5}");
			switch (streamException.getType()) {
			case 0:
				exception = new InvalidDataSizeException(streamException.getExplanation());
				return exception;
			case 1:
				exception = new InvalidTargetStructureException(streamException.getExplanation());
				return exception;
			case 2:
				// Only overflow errors carry extra data, the count and the running total, read
				// through dsIOverflowException.
				dsIOverflowException overflowException = (dsIOverflowException) streamException.queryInterface("{f812bc2c-cd2c-429c-84b0-4ddae1cd3360}");
				exception = new OverflowException(streamException.getExplanation(), overflowException.getCount(), overflowException.getRunningTotal());
				return exception;
			case 3:
				exception = new OverlapException(streamException.getExplanation());
				return exception;
			case 4:
				exception = new TargetAccessException(streamException.getExplanation());
				return exception;
			case 5:
				exception = new TargetDisconnectedException(streamException.getExplanation());
				return exception;
			case 6:
				exception = new UnsynchronizedAccessException(streamException.getExplanation());
				return exception;
			case 7:
				exception = new BreakpointException(streamException.getExplanation());
				return exception;
			case 8:
				exception = new DriverException(streamException.getExplanation());
				return exception;
			default:
				break;
			}
			assert false;
		}
		return exception;
	}

	/**
	 * A null streamException means the XPCOM call succeeded and nothing is thrown; otherwise the
	 * translated exception is thrown.
	 */
	void checkForErrors(dsIStreamException streamException) throws IOException {
		if(null != streamException) {
			throw translate(streamException);
		}
	}
}
