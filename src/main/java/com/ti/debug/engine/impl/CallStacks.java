package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICallStacks;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICallStacks;

/**
 * dsICallStacks wrapper
 */
public class CallStacks extends AComparableDisposable<dsICallStacks> implements ICallStacks
{
    /**
     * Constructor
     *
     * @param stacks Wrapped dsICallStacks
     */
    public CallStacks(dsICallStacks stacks)
    {
        super(stacks);
    }

    @Override
    public int getCount()
    {
        return(wrappedObject.getCount());
    }

    @Override
    public ICallStack getItem(int index)
    {
        // Each call builds a new CallStack wrapper.
        return(new CallStack(wrappedObject.item(index)));
    }
}
