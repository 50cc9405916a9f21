package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmLabelList;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmLabelList;

/**
 * dsIDisAsmLabelList wrapper
 */
public class DisAsmLabelList extends AComparableDisposable<dsIDisAsmLabelList> implements IDisAsmLabelList
{
    /**
     * Constructor
     *
     * @param labelList Wrapped dsIDisAsmLabelList
     */
    public DisAsmLabelList(dsIDisAsmLabelList labelList)
    {
        // Read-only view of the labels at one disassembly line. Every call forwards to the wrapped
        // list.
        super(labelList);
    }

    /*-------------------------------------------------------------------------*
     |                          IDisAsmLabelList                               |
     *-------------------------------------------------------------------------*/

    /**
     * Text accessor
     *
     * @return String of text at line
     */
    @Override
    public String getText()
    {
        return(wrappedObject.getText());
    }

    /**
     * Count accessor
     *
     * @return int Count of labels at this line
     */
    @Override
    public int getCount()
    {
        return(wrappedObject.getCount());
    }

    /**
     * Label accessor
     *
     * @param index of label to be retrieved
     * @return String Name of label at the specified location
     */
    @Override
    public String getLabel(int index)
    {
        // index is passed through unchecked, and getCount gives the number of labels.
        return(wrappedObject.getLabel(index));
    }
}
