package com.ti.debug.engine;

/**
 * Check getErrorMessage first. The address and instruction carry meaning only when it returns
 * null.
 */
public interface IDisAsmPatchResult
{
	/**
	 * @return If the patch was successful, the address of the enclosing disassembly range.
	 */
	public long getAddress();
	
	/**
	 * @return If the patch was successful, the enclosing disassembly range, each line separated by '\r'.
	 */
	public String getInstruction();
	
	/**
	 * @return null if success, else an error message explaining why the patch failed.
	 */
	public String getErrorMessage();
}
