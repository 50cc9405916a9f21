package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Disposable result of one disassembly step. To walk a large range, read the lines here, then
 * continue from getNextStartAddress; a return of 0 there means nothing is left. Start and end
 * addresses of 0 mean unset or an error, so 0 cannot serve as a real address in these results.
 */
public interface IDisAsmResult extends IDisposable
{
	/**
	 * Values returned by getReturnCode. Only 0 means the whole range was disassembled.
	 */
	public static final int RETURN_CODE_FULLY_DISASSEMBLED = 0;
	public static final int RETURN_CODE_PARTIALLY_DISASSEMBLED = 1;
	public static final int RETURN_CODE_FAILED_TO_DISASSEMBLE = 2;
	public static final int RETURN_CODE_INVALID_ADDRESS_RANGE = 3;
	
	/**
	 * Get return code.  Can be any of the ...RETURN_CODE... values
	 */
	public int getReturnCode();
	
	/**
     * Get the requested starting address of the current disassembly range.
     * Used with <code>getNextStartAddress</code> to query for the next range result.
     * The range may contain label, assembly, and source lines.
     * 
     *@return the address (0) if not set by a prior setDisassemblyRange
	 */
	public long getRequestedStartAddress();

	/**
     * Get the requested ending address of the current disassembly range.
     * Used with <code>getNextStartAddress</code> to query for the next range result.
     * The range may contain label, assembly, and source lines.
     * 
     *@return the address (0) if not set by a prior setDisassemblyRange
     */
	public long getRequestedEndAddress();

	/**
     * Get the actual starting address (non-zero) of the current disassembly range.
     * The range may contain label, assembly, and source lines.
     * 
     *@return the address (0) if not set by a prior setDisassemblyRange, or when an error occured
	 */
	public long getStartAddress();
	
	/**
     * Get the actual ending address (non-zero) of the current disassembly range.
     * The range may contain label, assembly, and source lines.
     * 
     *@return the address (0) if not set by a prior setDisassemblyRange, or when an error occured
     */
	public long getEndAddress();
	
	/**
	 * Disassembly an address range to get the next start-end range.
	 * <p>
	 * First set a disassembly range, perhaps huge, then disassemble that range.
	 * <p>  
	 * After that call this method to get the address of the next start address,
	 * or <code>0</code> if there is nothing more to disassemble.
	 * 
	 * @return the next start address, which will be ne (is past) the previous end,
	 * or <code>0</code> if there is no more to disassemble
	 */
	public long getNextStartAddress();

    /**
     * Get the number of lines in the current disassembly.  The range may contain label, assembly, and source lines.
     * 
     * @return the count
     */
	public int getNumberOfLines();

    /**
     * Get the number of source files referenced in the current disassembly.
     * Files can be referenced in the loaded program, but not exist locally.
     * 
     * @return the count of distinct files across all the lines
     */
	public int getNumberOfSourceFiles();

	/**
	 * Get the name of one of the source files.  Source segments can be referenced in the loaded program, but not exist locally.
	 * @param fileIndex 0 .. (n-1), where n was returned by <code>getNumberOfSourceFiles</code>
	 * @return the name of the file -- typically lacking a directory
	 */
	public String getSourceFileName(int fileIndex);

    /**
     * Collect information about the indicated line
     * @param lineIndex
     * @return IDisAsmSourceLine object for the requested line
     */
	public IDisAsmSourceLine getLine(int lineIndex);
}
