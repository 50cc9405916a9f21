/*
 * Exposes a completed dsIDisAsmResult read-only through IDisAsmResult by forwarding each getter.
 * It keeps the addresses that were requested apart from the ones actually covered, and it gives
 * indexed access to the source file names and to the disassembled lines. Each line is wrapped in a
 * new DisAsmSourceLine on request.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmResult;
import com.ti.debug.engine.IDisAsmSourceLine;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmResult;

/**
 * dsIDisAsmResult wrapper
 */
public class DisAsmResult extends AComparableDisposable<dsIDisAsmResult> implements IDisAsmResult
{
    /**
     * Constructor
     *
     * @param resp Wrapped dsIDisAsmResult
     */
    public DisAsmResult(dsIDisAsmResult resp)
    {
        super(resp);
    }

    /*----------------------------------------------------------------------*
     |                            IDisAsmResult                        |
     *----------------------------------------------------------------------*/

    @Override
    public int getReturnCode()
    {
        return(wrappedObject.getReturnCode());
    }

    /**
     * The requested range can differ from the range actually disassembled, which getStartAddress
     * and getEndAddress report.
     */
    @Override
    public long getRequestedStartAddress()
    {
        return(wrappedObject.getRequestedStartAddress());
    }

    @Override
    public long getRequestedEndAddress()
    {
        return(wrappedObject.getRequestedEndAddress());
    }

    @Override
    public long getStartAddress()
    {
        return(wrappedObject.getStartAddress());
    }

    @Override
    public long getEndAddress()
    {
        return(wrappedObject.getEndAddress());
    }

    @Override
    public long getNextStartAddress()
    {
        // Forwarded unchanged from the underlying result.
        return(wrappedObject.getNextStartAddress());
    }

    @Override
    public int getNumberOfLines()
    {
        return(wrappedObject.getNumberOfLines());
    }

    @Override
    public int getNumberOfSourceFiles()
    {
        return(wrappedObject.getNumberOfSourceFiles());
    }

    @Override
    public String getSourceFileName(int index)
    {
        // The index is passed straight to the underlying result; no bounds check is made here.
        return(wrappedObject.getSourceFileName(index));
    }

    @Override
    public IDisAsmSourceLine getLine(int index)
    {
        // Wraps the line in a new DisAsmSourceLine on every call, so repeated calls for the same
        // index return distinct wrapper objects.
        return(new DisAsmSourceLine(wrappedObject.getLine(index)));
    }
}
