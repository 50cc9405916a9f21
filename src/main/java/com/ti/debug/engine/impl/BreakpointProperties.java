package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointProperties;

/**
 * Implementation of IBreakpointProperties.
 */
class BreakpointProperties extends AComparableDisposable<dsIBreakpointProperties> implements IBreakpointProperties
{
    // Constructor
    // @param properties	dsIBreakpointProperties to be wrapped
    BreakpointProperties(dsIBreakpointProperties properties)
    {
        super(properties);
    }

    // @return the wrapped dsIBreakpointProperties
    dsIBreakpointProperties getWrappedBreakpointProperties()
    {
        return wrappedObject;
    }
}
