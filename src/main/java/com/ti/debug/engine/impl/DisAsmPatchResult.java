package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmPatchResult;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmPatchResult;

/**
 * dsIDisAsmPatchResult wrapper
 */
public class DisAsmPatchResult extends AComparableDisposable<dsIDisAsmPatchResult> implements IDisAsmPatchResult
{
    /**
     * Constructor
     *
     * @param res Wrapped dsIDisAsmPatchResult
     */
    public DisAsmPatchResult(dsIDisAsmPatchResult res)
    {
        // Wraps an asynchronous patch answer with its address, instruction and error text.
        super(res);
    }

    /*----------------------------------------------------------------------*
     |                              IDisAsmPatchResult                      |
     *----------------------------------------------------------------------*/

    @Override
    public long getAddress()
    {
        return(wrappedObject.getAddress());
    }

    @Override
    public String getInstruction()
    {
        return(wrappedObject.getInstruction());
    }

    @Override
    public String getErrorMessage()
    {
        return(wrappedObject.getErrorMessage());
    }

    /*------------------------------------------------------------------*
     |                          Utility Functions                       |
     *------------------------------------------------------------------*/

    /**
     * Determine if results are valid. Allows for
     * anachronistic asynchronous responses. Any address miss-match will simply
     * reject the result.
     *
     * @param address Address requested to be patched
     * @param instruction Instruction to be patched in
     * @return boolean if patched instruction does not match that of the
     *                 requested instruction
     */
    public boolean filter(long address, String instruction)
    {
        // true means reject, when either the address or the exact instruction text differs. The
        // compare is case- and whitespace-sensitive, so a matching address with "NOP" against
        // "nop" returns true. instruction must be non-null because equals is called on it.
        return(getAddress() != address || !instruction.equals(getInstruction()));
    }
}
