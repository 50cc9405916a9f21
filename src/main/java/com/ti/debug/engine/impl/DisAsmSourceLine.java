/*
 * Exposes one line of disassembly output from a dsIDisAsmSourceLine: its address, text, source
 * file index, line number, memory hit type and error details. It also gives the line's labels,
 * wrapped in a new DisAsmLabelList.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmLabelList;
import com.ti.debug.engine.IDisAsmSourceLine;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmSourceLine;

/**
 * dsIDisAsmSourceLine wrapper
 */
public class DisAsmSourceLine extends AComparableDisposable<dsIDisAsmSourceLine> implements IDisAsmSourceLine
{
    /**
     * Constructor
     *
     * @param line Wrapped dsIDisAsmSourceLine
     */
    public DisAsmSourceLine(dsIDisAsmSourceLine line)
    {
        super(line);
    }

    /*----------------------------------------------------------------------*
     |                             IDisAsmSourceLine                        |
     *----------------------------------------------------------------------*/

    @Override
    public long getAddress()
    {
        return(wrappedObject.getAddress());
    }

    @Override
    public String getText()
    {
        return(wrappedObject.getText());
    }

    @Override
    public int getSourceFileIndex()
    {
        // Forwarded unchanged; this wrapper does not check the index against anything.
        return(wrappedObject.getSourceFileIndex());
    }

    @Override
    public int getSourceFileLineNumber()
    {
        // The underlying getter is named getSoureceFileLineNumber and is called under that exact
        // name.
        return(wrappedObject.getSoureceFileLineNumber());
    }

    @Override
    public int getMemoryHitTypeCode()
    {
        return(wrappedObject.getMemoryHitTypeCode());
    }

    @Override
    public int getError()
    {
        // getError and getErrorString are forwarded separately.
        return(wrappedObject.getError());
    }

    @Override
    public String getErrorString()
    {
        return(wrappedObject.getErrorString());
    }

    @Override
    public IDisAsmLabelList getLabelList()
    {
        // Builds a new DisAsmLabelList wrapper on every call.
        return(new DisAsmLabelList(wrappedObject.getLabelList()));
    }
}
