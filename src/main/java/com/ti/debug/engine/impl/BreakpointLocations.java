package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointLocations;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointLocations;

/**
 * Implementation of IBreakpointLocations.
 */
class BreakpointLocations extends AComparableDisposable<dsIBreakpointLocations> implements IBreakpointLocations
{
    // Constructor
    // @param locations	dsIBreakpointLocations to be wrapped
    BreakpointLocations(dsIBreakpointLocations locations)
    {
        super(locations);
    }
}
