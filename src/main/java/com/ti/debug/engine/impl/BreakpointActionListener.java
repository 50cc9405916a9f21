package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointActionListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointActionListener;

/**
 * Implementation of IBreakpointActionListener.
 */
class BreakpointActionListener extends AComparableDisposable<dsIBreakpointActionListener> implements IBreakpointActionListener
{
    // Constructor
    // @param listener	dsIBreakpointActionListener to be wrapped
    BreakpointActionListener(dsIBreakpointActionListener listener)
    {
        super(listener);
    }

    // @return the wrapped dsIBreakpointActionListener
    dsIBreakpointActionListener getWrappedBreakpointActionListener()
    {
        return wrappedObject;
    }
}
