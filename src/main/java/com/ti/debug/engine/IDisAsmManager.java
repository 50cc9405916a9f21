package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * Disassembly, alignment and patching run asynchronously: each returns an ICancelable and reports
 * through the given listener. The opcode size and label distance are read directly.
 */
public interface IDisAsmManager extends IServerObject
{
	/**
	 * Queries the DSP for the minimum supported op-code size.
	 * This an instruction set restraint imposed by the target
	 * processor.
	 */
	public long getMinOpcodeSize();
	
	/**
	 * Disassembles the given address range, optionally mixed with source lines.
	 */
	public ICancelable disassemble(long startAddress, long endAddress, boolean isSourceMixed, IObjectEventListener<IDisAsmResult> eventListener);
	
	/**
	 * Align an address to an instruction boundary.  The target processor type must be known.
	 * If the DSP code supplies TPI method <code>decodeAlign</code> then that will be called
	 * to do alignment.  Otherwise the address will be simply aligned heuristically, using
	 * the op-code size property to do so.
	 */
	public ICancelable alignAddress(long inAddress, IObjectEventListener<IDisAsmAlignResult> eventListener);
	
	/**
	 * Call this method to patch an instruction at a zero-based address
	 * @param startAddress Provide address of the instruction to be patched (lower enough so not to overwrite adjacent instructions)
	 * @param instruction This must be in the same format produced by the DSP when it was disassembled.
	 */
	public ICancelable patchAsm(long startAddress, String instruction, IObjectEventListener<IDisAsmPatchResult> eventListener);
	
	
	/**
	 * Reports whether the target supports patchAsm, so callers can check before offering patching.
	 */
	public boolean doesTargetSupportPatchAsm();
	
	/**
	 * Specifies how close an address must be to a label before it is shown with the label in place
	 * of the address range.  This setting applies to disassembly requests created from this object.
	 */
	public void setMaxDistanceFromLabel(long distanceFromLabel);
	/**
	 * Returns the value set by setMaxDistanceFromLabel. That value only affects disassembly
	 * requests created from this object.
	 */
	public long getMaxDistanceFromLabel();
	
	/**
	 * Indicates whether a given address is at the program counter address,
	 * using the DSP to decide this.
	 *@param address to compare with PC
	 *@return true if the address is a match
	 *@return false
	 * 		<li> when the DSP indicates the address is a not a PC address, or
	 * 		<li> the DSP does not support asking -- older DSP.
	 */
	public boolean isAddressAtPC(long address);

}
