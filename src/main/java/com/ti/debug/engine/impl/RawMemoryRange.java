/*
 * Read-only view of one dsIRawMemoryRange. Each getter forwards to the wrapped object on every
 * call, with no caching, so values reflect the wrapped range at call time.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRawMemoryRange;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRawMemoryRange;

/**
 * 
 * Runtime Information about a dsi raw memory range
 *
 */
public class RawMemoryRange 
    extends AComparableDisposable<dsIRawMemoryRange>
    implements IRawMemoryRange 
{

    /**
     * Package-private, so only classes in this package create these wrappers.
     */
    RawMemoryRange(dsIRawMemoryRange rawMemoryRange) {
        super(rawMemoryRange);
    }

    @Override
    public int getAddress() {
        return wrappedObject.getAddress();
    }

    @Override
    public int getAddressSize() {
        return wrappedObject.getAddressSize();
    }

    @Override
    public int getBitOffset() {
        return wrappedObject.getBitOffset();
    }

    @Override
    public int getBitSize() {
        return wrappedObject.getBitSize();
    }
    
    @Override
    public int getPage() {
        return wrappedObject.getPage();
    }

    /**
     * Releases the wrapped range through the shared single-interface disposal helper.
     */
    @Override
    public void finalDispose() {
        disposeSingleWrappedInterface(wrappedObject);
    }

}
