package com.ti.debug.engine;

import java.math.BigInteger;

/**
 * A location on the target, such as the start of a memory range or a breakpoint address.
 */
public interface ITargetLocation
{
    /**
     * Returns the address of the location, read as an unsigned 64-bit value.
     *
     * @return the address
     */
    BigInteger getAddress();
}
