package com.ti.debug.engine.datastream.tcl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.datastream.BaseTargetDataStructure;
import com.ti.debug.engine.datastream.StreamConfiguration;

import java.io.IOException;

/**
 * Creates raw streams over JTAG or GTI. The stop-mode input variant takes no memory configuration,
 * and only the output stream needs a stream register.
 */
public interface IStreamFactory
{
	IInputStream getRawJTAGInputStream( BaseTargetDataStructure struct,
			                            StreamConfiguration streamConfig,
			                            IDspValue memConfig )
		throws IOException;

	IInputStream getRawStopModeJTAGInputStream( BaseTargetDataStructure struct,
			                               StreamConfiguration streamConfig )
		throws IOException;

	IOutputStream getRawJTAGOutputStream( BaseTargetDataStructure struct,
								   StreamConfiguration streamConfig,
			                       IRegister streamRegister,
			                       IDspValue memConfig )
		throws IOException;
	
	/**
	 * Reads from a structure buffer already held by the caller, not from target memory.
	 */
	IInputStream getRawGTIInputStream(byte[] structureBuffer)
		throws IOException;
}
