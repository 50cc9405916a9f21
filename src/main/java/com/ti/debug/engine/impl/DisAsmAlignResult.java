package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmAlignResult;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmAlignResult;

/**
 * dsIDisAsmAlignResult wrapper
 */
public class DisAsmAlignResult extends AComparableDisposable<dsIDisAsmAlignResult> implements IDisAsmAlignResult
{
    /**
     * Constructor
     *
     * @param resp Wrapped dsIDisAsmAlignResult
     */
    public DisAsmAlignResult(dsIDisAsmAlignResult resp)
    {
        // Wraps an asynchronous alignment answer. filter() lets callers drop answers meant for
        // other requests.
        super(resp);
    }

    /*----------------------------------------------------------------------*
     |                            IDisAsmAlignResult                        |
     *----------------------------------------------------------------------*/

    @Override
    public int getResultCode()
    {
        return(wrappedObject.getResultCode());
    }

    @Override
    public long getAlignedAddress()
    {
        return(wrappedObject.getAlignedAddress());
    }

    /*------------------------------------------------------------------*
     |                          Utility Functions                       |
     *------------------------------------------------------------------*/

    /**
     * Determine if results are valid. Allows for
     * anachronistic asynchronous responses. Any address miss-match will simply
     * reject the result.
     *
     * @param address Address that was requested to be aligned
     * @return boolean if responsive object is invalid
     */
    public boolean filter(long address)
    {
        // true means reject. For example, asking to align 0x1004 and receiving a result whose
        // requested address is 0x1000 returns true. Only an exact match keeps the result.
        return(wrappedObject.getRequestedAddress() != address);
    }

}
