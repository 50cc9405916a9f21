package com.ti.debug.engine.datastream.tcl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.datastream.BaseTargetDataStructure;
import com.ti.debug.engine.datastream.StreamConfiguration;

import java.io.IOException;

/**
 * Creates raw streams over JTAG or GTI. The stop-mode input variant takes no error count address,
 * and only the output stream takes a destination interrupt register and value.
 */
public interface IStreamFactory
{
	IInputStream getRawJTAGInputStream( BaseTargetDataStructure struct,
			                            StreamConfiguration streamConfig,
			                            IDspValue errorCnt )
		throws IOException;

	IInputStream getRawStopModeJTAGInputStream( BaseTargetDataStructure struct,
			                               StreamConfiguration streamConfig )
		throws IOException;

	IOutputStream getRawJTAGOutputStream( BaseTargetDataStructure struct,
								   StreamConfiguration streamConfig,
			                       IRegister destinationInterruptRegister,
			                       IDspValue destinationInterruptValue )
		throws IOException;
	
	/**
	 * Reads from setup data already held by the caller, not from target memory.
	 */
	IInputStream getRawGTIInputStream(byte[] setupData)
		throws IOException;
}
