package com.ti.debug.engine.datastream;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Factory for producing various types of streams servicing the various
 * stream requirements.
 */
public interface IStreamFactory {
	/**
	 * Get the InputStream corresponding to the data stream described.
	 *
	 * @param targetDataStructure 
	 * 				The target data structure describing the data stream
	 * @param streamConfiguration 
	 * 				The stream configuration (influences the behavior of it)
	 *
	 * @return the JTAG InputStream
	 * @throws IOException in case of condition preventing creation of stream
	 */
	InputStream getJTAGInputStream(BaseTargetDataStructure targetDataStructure,
			StreamConfiguration streamConfiguration)
			throws IOException;

	/**
	 * Get the InputStream corresponding to the data stream described.
	 *
	 * @param targetDataStructure 
	 * 				The target data structure describing the data stream
	 * @param streamConfiguration 
	 * 				The stream configuration (influences the behavior of it)
	 * @param errorCnt 
	 * 				The pointer to main memory address where errorCnt will be
	 * 				written if data is discarded due to overflow
	 *
	 * @return the JTAG InputStream
	 * @throws IOException in case of condition preventing creation of stream
	 */
	InputStream getJTAGInputStream(BaseTargetDataStructure targetDataStructure,
			StreamConfiguration streamConfiguration,
			IDspValue errorCnt)
			throws IOException;

	/**
	 * Get an InputStream that will be valid only while in stop mode.
	 * 
	 * @param targetDataStructure 
	 * 				The target data structure describing the data stream
	 * @param streamConfiguration 
	 * 				The stream configuration (influences the behavior of it)
	 *
	 * @return the JTAG InputStream
	 * @throws IOException in case of condition preventing creation of stream
	 */
	InputStream getStopModeJTAGInputStream(BaseTargetDataStructure targetDataStructure,
			StreamConfiguration streamConfiguration)
			throws IOException;

	/**
	 * Get the OutputStream corresponding to the data stream described.
	 *
	 * @param targetDataStructure 
	 * 				The target data structure describing the data stream
	 * @param streamConfiguration 
	 * 				The stream configuration (influences the behavior of it)
	 *
	 * @return the JTAG OutputStream
	 * @throws IOException in case of condition preventing creation of stream
	 */
	OutputStream getJTAGOutputStream(BaseTargetDataStructure targetDataStructure,
			StreamConfiguration streamConfiguration)
			throws IOException;

	/**
	 * Get the OutputStream corresponding to the data stream described
	 *
	 * @param targetDataStructure 
	 * 				The target data structure describing the data stream
	 * @param streamConfiguration 
	 * 				The stream configuration (influences the behavior of it)
	 * @param destinationInterruptRegister (optional; may be null)
	 * 				The register in the destination processor to interrupt after
	 * 				writing to target memory.
	 * @param destinationInterruptValue (optional; may be null)
	 * 				This is the value that will be written to the interrupt register
	 * 				when interrupting.
	 *
	 * @return the JTAG OutputStream
	 * @throws IOException in case of condition preventing creation of stream
	 */
	OutputStream getJTAGOutputStream(BaseTargetDataStructure targetDataStructure,
			StreamConfiguration streamConfiguration,
			IRegister destinationInterruptRegister,
			IDspValue destinationInterruptValue)
			throws IOException;

	/**
	 * Informs the stream factory of the memory locations that will be
	 * affected due to activities occurring on streams.
	 * 
	 * @param locations
	 *                  the locations
	 *
	 * @throws IOException in case the locations cannot be set
	 */
	void setJTAGStreamUpdateLocations(Collection<IDspValue> locations)
			throws IOException;

	/**
	 * Get the InputStream corresponding to the GTI data stream described.
	 *
	 * @param setupData The setup data to be configured into the stream.
	 *
	 * @return the GTI InputStream
	 * @throws IOException in case of condition preventing creation of stream
	 */
	InputStream getGTIInputStream(byte[] setupData) throws IOException;
	
	/**
	 * @return whether it is recommended to use stop-mode streams.
	 */
	boolean recommendStopModeStreams();
}
