package com.ti.debug.engine.datastream;

/**
 * Options that influence the behavior of a stream, given when the stream is created.
 */
public class StreamConfiguration {

	/**
	 * Whether stream accesses wait until the target allows accesses. Used by the JTAG input and
	 * output streams.
	 */
	public boolean blockUntilAccessesAllowed;
	/**
	 * Whether data is moved in contiguous blocks. Used by the JTAG input streams.
	 */
	public boolean contiguousBlocks;
	/**
	 * The priority of the stream's target accesses. Used by the JTAG input and output streams.
	 */
	public int priority;
}
