/*
 * Adapts an XPCOM stream factory to both the java.io-based IStreamFactory and the tcl
 * IStreamFactory interfaces. Each public getter goes through one of four private helpers. A helper
 * unpacks a BaseTargetDataStructure and a StreamConfiguration into the flat argument list of the
 * XPCOM call and passes a one-element array to receive any error. It then hands that error to the
 * shared ExceptionTranslator, which throws a matching IOException, so a stream is returned only
 * when no error was reported. The java.io getters wrap the result in InputStreamAdapter or
 * OutputStreamAdapter, while the raw tcl getters wrap it in InputStream or OutputStream.
 */
package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.datastream.BaseTargetDataStructure;
import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.datastream.StreamConfiguration;
import com.ti.debug.engine.datastream.tcl.IInputStream;
import com.ti.debug.engine.datastream.tcl.IOutputStream;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspValue;
import com.ti.debug.engine.impl.Register;
import com.ti.xpcom.interfaces.dsIGetStream;
import com.ti.xpcom.interfaces.dsIInputStream;
import com.ti.xpcom.interfaces.dsIOutputStream;
import com.ti.xpcom.interfaces.dsIStreamException;

import java.io.IOException;
import java.util.Collection;

/**
 * This is only a utility implementation class. For documentation on the code
 * mentioned herein see the corresponding interface.
 */
public class StreamFactory extends AComparableDisposable<dsIGetStream>
		implements IStreamFactory,
		           com.ti.debug.engine.datastream.tcl.IStreamFactory {

	/**
	 * Shared by every helper below to turn the XPCOM out-parameter error into a thrown
	 * IOException.
	 */
	private final ExceptionTranslator exceptionTranslator = new ExceptionTranslator();
	
	/**
	 * @param wrappedObject
	 * 				the XPCOM stream factory to wrap
	 */
	public StreamFactory(dsIGetStream wrappedObject) {
		// The wrapped dsIGetStream becomes wrappedObject, which every method here calls into.
		super(wrappedObject);
	}
	
	/*
	 * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure, com.ti.debug.engine.datastream.StreamConfiguration)
	 */
	@Override
	public java.io.InputStream getJTAGInputStream(BaseTargetDataStructure targetDataStructure,
			StreamConfiguration streamConfiguration)
			throws IOException {
		// Delegates with a null error-count address, which the helper forwards as null, so the
		// XPCOM call receives no error-count location.
		return getJTAGInputStream(targetDataStructure, streamConfiguration, null);
	}
	
	/*
	 * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure, com.ti.debug.engine.datastream.StreamConfiguration, com.ti.debug.engine.IDspValue)
	 */
	@Override
	public java.io.InputStream getJTAGInputStream(BaseTargetDataStructure targetDataStructure,
			StreamConfiguration streamConfiguration,
			IDspValue errorCnt)
			throws IOException {
		// getRawJTAGInputStream uses the same XPCOM input stream. Only the wrapper differs: here
		// an InputStreamAdapter presents it as a java.io.InputStream.
		return new InputStreamAdapter(
				getXpcomInputStream(targetDataStructure, streamConfiguration, errorCnt));
	}
	
	/*
	 * @see com.ti.debug.engine.datastream.IStreamFactory#getStopModeJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure, com.ti.debug.engine.datastream.StreamConfiguration)
	 */
	@Override
	public java.io.InputStream getStopModeJTAGInputStream(BaseTargetDataStructure targetDataStructure,
			                                               StreamConfiguration streamConfiguration)
			throws IOException {
		// Stop-mode streams go through a separate XPCOM entry that takes fewer configuration
		// fields; see getXpcomStopModeInputStream.
		return new InputStreamAdapter(
		    getXpcomStopModeInputStream(targetDataStructure, streamConfiguration));
	}

	/*
	 * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGOutputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure, com.ti.debug.engine.datastream.StreamConfiguration)
	 */
	@Override
	public java.io.OutputStream getJTAGOutputStream(BaseTargetDataStructure targetDataStructure,
	                                        StreamConfiguration streamConfiguration)
			throws IOException {
		// Both interrupt arguments default to null, and the helper forwards them as null wrapped
		// objects.
		return getJTAGOutputStream(targetDataStructure, streamConfiguration, null, null);
	}
	
	/*
	 * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGOutputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure, com.ti.debug.engine.datastream.StreamConfiguration, com.ti.debug.engine.IRegister, com.ti.debug.engine.IDspValue)
	 */
	@Override
	public java.io.OutputStream getJTAGOutputStream(BaseTargetDataStructure targetDataStructure,
	                                        StreamConfiguration streamConfiguration,
	                                        IRegister destinationInterruptRegister,
	                                        IDspValue destinationInterruptValue)
			throws IOException {
		// Delegates to getXpcomOutputStream and wraps the result in OutputStreamAdapter for
		// java.io callers.
		return new OutputStreamAdapter(
			getXpcomOutputStream(targetDataStructure, streamConfiguration, destinationInterruptRegister, destinationInterruptValue));
	}
	
	/*
	 * @see com.ti.debug.engine.datastream.IStreamFactory#getGTIInputStream(byte[])
	 */
	@Override
	public java.io.InputStream getGTIInputStream(byte[] setupData)
			throws IOException {
		// GTI streams do not use BaseTargetDataStructure at all; the setup bytes are their only
		// configuration.
		return new InputStreamAdapter(
				getXpcomGTIInputStream(setupData));
	}
	
	/*
	 * @see com.ti.debug.engine.datastream.IStreamFactory#setJTAGStreamUpdateLocations(java.util.Collection)
	 */
	@Override
	public void setJTAGStreamUpdateLocations(Collection<IDspValue> locations) throws IOException {
		// The location list is cleared before anything is re-added, so each call replaces the
		// previous set rather than extending it, and an empty collection just leaves it cleared.
		// Each XPCOM call returns its own error, which is checked at once. So a failure on, say,
		// the third of five locations throws after two have been added.
		exceptionTranslator.checkForErrors(wrappedObject.clearStreamUpdateLocations());
		for (IDspValue location : locations) {
			// Each location must be a DspValue, because its XPCOM object is taken by casting; any
			// other IDspValue implementation raises ClassCastException.
			exceptionTranslator.checkForErrors(
					wrappedObject.addStreamUpdateLocation(((DspValue) location).getWrappedObject()));
		}
	}

	// com.ti.debug.engine.datastream.tcl.IStreamFactory

	/*
	 * @see com.ti.debug.engine.datastream.tcl.IStreamFactory#getRawJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure, com.ti.debug.engine.datastream.StreamConfiguration, com.ti.debug.engine.IDspValue)
	 */
	@Override
	public IInputStream getRawJTAGInputStream(BaseTargetDataStructure targetDataStructure,
	                                          StreamConfiguration streamConfiguration,
	                                          IDspValue errorCnt) throws IOException {
		// Raw tcl variant. It uses the same XPCOM stream as getJTAGInputStream, wrapped in this
		// package's InputStream, which is returned as an IInputStream instead of through the
		// java.io adapter.
		return new InputStream(
				getXpcomInputStream(targetDataStructure, streamConfiguration, errorCnt));
	}

	/*
	 * @see com.ti.debug.engine.datastream.tcl.IStreamFactory#getRawStopModeJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure, com.ti.debug.engine.datastream.StreamConfiguration)
	 */
	@Override
	public IInputStream getRawStopModeJTAGInputStream(BaseTargetDataStructure targetDataStructure,
	                                                  StreamConfiguration streamConfiguration)
	                                                         throws IOException {
		return new InputStream(getXpcomStopModeInputStream(targetDataStructure, streamConfiguration));
	}

	/*
	 * @see com.ti.debug.engine.datastream.tcl.IStreamFactory#getRawJTAGOutputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure, com.ti.debug.engine.datastream.StreamConfiguration, com.ti.debug.engine.IRegister, com.ti.debug.engine.IDspValue)
	 */
	@Override
	public IOutputStream getRawJTAGOutputStream(BaseTargetDataStructure targetDataStructure,
	                                            StreamConfiguration streamConfiguration,
	                                            IRegister destinationInterruptRegister,
	                                            IDspValue destinationInterruptValue) throws IOException {
		// Wrapped in this package's OutputStream, returned as an IOutputStream, rather than in the
		// java.io adapter.
		return new OutputStream(
			getXpcomOutputStream(targetDataStructure, streamConfiguration, destinationInterruptRegister, destinationInterruptValue));
	}
	
	/*
	 * @see com.ti.debug.engine.datastream.tcl.IStreamFactory#getRawGTIInputStream(byte[])
	 */
	@Override
	public IInputStream getRawGTIInputStream(byte[] setupData)
			throws IOException{
		return new InputStream(
			getXpcomGTIInputStream(setupData));
	}

	/**
	 * The one-element array is an out parameter: index 0 starts null and is checked after the
	 * call, and a non-null entry makes checkForErrors throw, so the returned stream is then
	 * discarded. Every address field is unwrapped by casting to DspValue, and the pointer type
	 * enum is translated to its XPCOM form. Of these values, only errorCnt may be null.
	 */
	private dsIInputStream getXpcomInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration streamConfiguration, IDspValue errorCnt) throws IOException {
		dsIStreamException[] streamException = new dsIStreamException[1];
		dsIInputStream inputStream = wrappedObject.getInputStream(targetDataStructure.pageNumber,
																  ((DspValue) targetDataStructure.readPointerAddress).getWrappedObject(),
																  ((DspValue) targetDataStructure.writePointerAddress).getWrappedObject(),
																  ((DspValue) targetDataStructure.queueStartAddress).getWrappedObject(),
																  targetDataStructure.queueLength,
																  DspValue
																		  .translateFromDspValueTypeEnum(targetDataStructure.pointerType),
																  targetDataStructure.pointerOffset,
																  targetDataStructure.packData,
																  streamConfiguration.blockUntilAccessesAllowed,
																  streamConfiguration.contiguousBlocks,
																  streamConfiguration.priority,
																  (null == errorCnt) ? null : ((DspValue) errorCnt).getWrappedObject(),
																  streamException);
		exceptionTranslator.checkForErrors(streamException[0]);
		return inputStream;
	}

	private dsIInputStream getXpcomStopModeInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration streamConfiguration) throws IOException {
		dsIStreamException[] streamException = new dsIStreamException[1];
		// Unlike the running-mode call, this passes only contiguousBlocks from the configuration.
		// blockUntilAccessesAllowed and priority are not sent, and no error-count location is
		// taken.
		dsIInputStream inputStream = wrappedObject.getStopModeInputStream(
				targetDataStructure.pageNumber,
				((DspValue) targetDataStructure.readPointerAddress).getWrappedObject(),
				((DspValue) targetDataStructure.writePointerAddress).getWrappedObject(),
				((DspValue) targetDataStructure.queueStartAddress).getWrappedObject(),
				targetDataStructure.queueLength,
				DspValue.translateFromDspValueTypeEnum(targetDataStructure.pointerType),
				targetDataStructure.pointerOffset,
				targetDataStructure.packData,
				streamConfiguration.contiguousBlocks,
				streamException);

		exceptionTranslator.checkForErrors(streamException[0]);
		return inputStream;
	}

	private dsIOutputStream getXpcomOutputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration streamConfiguration, IRegister destinationInterruptRegister, IDspValue destinationInterruptValue) throws IOException {
		dsIStreamException[] streamException = new dsIStreamException[1];
		// Output streams send blockUntilAccessesAllowed and priority but not contiguousBlocks.
		// When given, the interrupt register must be a Register and the value a DspValue. Either
		// may be null on its own, and null is passed straight through.
		dsIOutputStream outputStream = wrappedObject.getOutputStream(
				targetDataStructure.pageNumber,
				((DspValue) targetDataStructure.readPointerAddress).getWrappedObject(),
				((DspValue) targetDataStructure.writePointerAddress).getWrappedObject(),
				((DspValue) targetDataStructure.queueStartAddress).getWrappedObject(),
				targetDataStructure.queueLength,
				DspValue.translateFromDspValueTypeEnum(targetDataStructure.pointerType),
				targetDataStructure.pointerOffset,
				targetDataStructure.packData,
				streamConfiguration.blockUntilAccessesAllowed,
				streamConfiguration.priority,
				(null == destinationInterruptRegister) ? null :
					((Register) destinationInterruptRegister).getWrappedObject(),
				(null == destinationInterruptValue) ? null :
					((DspValue) destinationInterruptValue).getWrappedObject(),
				streamException);

		exceptionTranslator.checkForErrors(streamException[0]);
		return outputStream;
	}

	private dsIInputStream getXpcomGTIInputStream(byte[] setupData)
			throws IOException {
		dsIStreamException[] streamException = new dsIStreamException[1];
		// The byte count is sent along with the array, so setupData must not be null: reading its
		// length throws NullPointerException before the XPCOM call.
		dsIInputStream inputStream = wrappedObject.getGTIInputStream(
				setupData.length,
				setupData,
				streamException);
		exceptionTranslator.checkForErrors(streamException[0]);
		return inputStream;
	}
	
	/*
	 * @see com.ti.debug.engine.datastream.IStreamFactory#recommendStopModeStreams()
	 */
	@Override
	public boolean recommendStopModeStreams() {
		// Answered directly by the XPCOM factory, with no error out-parameter involved.
		return wrappedObject.recommendStopModeStreams();
	}
}
