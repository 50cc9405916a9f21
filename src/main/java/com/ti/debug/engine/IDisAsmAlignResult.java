package com.ti.debug.engine;

/**
 * Outcome of IDisAsmManager.alignAddress. Check getResultCode first. With ALIGN_FAILED the aligned
 * address is meaningless; the other three codes say which method produced it.
 */
public interface IDisAsmAlignResult
{
	/**
	 * Returned if alignment was unsuccessful. Do not rely on method 
	 * <code>getAlignedAddress</code> to get any remotely reasonable result
	 * in this case.
	 */
	public static final int ALIGN_FAILED = 0;
	
	/**
	 * Returned if DSP code supported the TPI DisAsmClient method <code>decodeAlign</code>
	 * and used it to accomplish the alignment
	 */
	public static final int ALIGN_TPI = 1;

	/**
	 * Returned if DSP code supported the TPI DisAsmClient method <code>decodeTest</code>
	 * and used it to perform a heuristic alignment
	 */
	public static final int ALIGN_HEURISTIC = 2;

	/**
	 * Returned if it was possible to use the op-code size property from TPI
	 * target query to perform the heuristic alignment.
	 */
	public static final int ALIGN_USE_OP_CODE_SIZE = 3;

	/**
	 * Returns one of the four ALIGN_... result codes
	 * @return the result code
	 */
	public int getResultCode();
	
	/**
	 * Returns the, possibly different, address
	 * if the aligned value differs from
	 * the requested address. 
	 * <p>
	 * In particular, if the requested address fell in the millisecond range,
	 * which we use to identify instructions that don't start on an opcode boundary,
	 * to remove those bits to provide the address of the enclosing instruction.
	 * 
	 * @return the aligned address.  Will be garbage if <code>getResultCode()</code>
	 * returns <code>ALIGN_FAILED</code>
	 */
	public long getAlignedAddress();
}
