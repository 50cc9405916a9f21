package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.xpcom.interfaces.dsIRegister;

/**
 * Registers of the target seen through the memory interface.
 */
public class DspRegister extends ADspMemory implements IDspRegister
{
    DspRegister(dsIRegister register)
    {
        super(register);
    }

    /**
     * The wrapped memory of a DspRegister is always a dsIRegister.
     */
    public dsIRegister getWrappedRegister()
    {
        return (dsIRegister) wrappedObject;
    }

    @Override
    public void changeFirstRegister(int id)
    {
        getWrappedRegister().setFirstRegister(id);
    }

    /**
     * Read back from the first register that changeFirstRegister sets.
     */
    @Override
    public int getID()
    {
        return getWrappedRegister().getFirstRegister();
    }
}
