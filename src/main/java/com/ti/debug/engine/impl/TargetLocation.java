/*
 * Wraps a dsITargetLocation and reports its address as a non-negative BigInteger.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetLocation;

import java.math.BigInteger;

/**
 * dsITargetLocation wrapper
 */
public class TargetLocation extends AComparableDisposable<dsITargetLocation> implements ITargetLocation
{
    TargetLocation(dsITargetLocation location)
    {
        super(location);
    }

    /**
     * The native address is unsigned, so 0xFFFFFFFFFFFFFFFF gives 2^64 - 1, not -1.
     */
    @Override
    public BigInteger getAddress()
    {
        // The long goes through its unsigned decimal text because BigInteger.valueOf would keep
        // the sign: -1L becomes "18446744073709551615".
        return new BigInteger(Long.toUnsignedString(wrappedObject.getAddress()));
    }
}
