package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * One line of disassembly output: an instruction, a source line or labels. getSourceFileIndex and
 * getSourceFileLineNumber are meaningful only when the line holds a source segment. The index
 * refers to the file names of the enclosing IDisAsmResult.
 */
public interface IDisAsmSourceLine extends IDisposable
{
	/**
	 * getError returns this when the line has no error.
	 */
	public static final int ERROR_NONE = 0;
	
	/**
	 * Get the address of the line at which this object was collected.
     * @return the address (0) if not set by a prior setDisassemblyRange
	 */
	public long getAddress();
	
	/**
     * Get the text of the line, which might be:<ul>
     * <li> A machine instruction with full suffix and registers.  Looks like assembly code.
     * <li> A source-code line
     * <li> A label (or even multiple labels) that identify the address with a symbol
     * 
     * @return the text or null for failure to do anything reasonable.
     */
	public String getText();
	
	/**
     * If this object contains a source segment, then this method supplies the index of the name of the source file.
     * 
     * @return the source file index
     */
	public int getSourceFileIndex();
	
	/**
     * If this object contains a source segment, then this method supplies the line number within the source file.
     */
	public int getSourceFileLineNumber();
	
	/**
	 * @return a constants defined in <code>GTI_HitTypeEnum</code>
	 */
	public int getMemoryHitTypeCode();
	
    /**
     * Collect error information about the indicated line
     * @return an error code in <code>IDisassemblySupport</code>
     */
    public int getError();

    /**
     * Returns a string describing an error result
     * @return the error string, or <code>null</code> if there is none
     */
	public String getErrorString();
	
	/**
	 * Return the list of labels defined at this address
     * @return the label list
	 */
	public IDisAsmLabelList getLabelList();

}
