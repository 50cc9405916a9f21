package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointActionParameter;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;

/**
 * Implementation of IBreakpointActionParameter.
 */
class BreakpointActionParameter extends AComparableDisposable<dsIBreakpointActionParameter> implements IBreakpointActionParameter
{
    // Constructor
    // @param parameter	dsIBreakpointActionParameter to be wrapped
    BreakpointActionParameter(dsIBreakpointActionParameter parameter)
    {
        super(parameter);
    }

    // @return the wrapped dsIBreakpointActionParameter
    dsIBreakpointActionParameter getWrappedBreakpointActionParameter()
    {
        return wrappedObject;
    }
}
