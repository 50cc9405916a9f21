package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICallStack;

/**
 * dsICallStack wrapper
 */
public class CallStack extends AComparableDisposable<dsICallStack> implements ICallStack
{
    /**
     * Constructor
     *
     * @param stack Wrapped dsICallStack
     */
    public CallStack(dsICallStack stack)
    {
        super(stack);
    }

    /**
     * @return the wrapped dsICallStack
     */
    public dsICallStack getWrappedCallStack()
    {
        return wrappedObject;
    }

    /**
     * The frames, one line each, innermost frame first. The frames are read from the wrapped stack
     * on every call.
     */
    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        int count = wrappedObject.getCount();
        for (int level = 0; level < count; level++)
        {
            if (0 != level)
            {
                text.append('\n');
            }
            text.append(wrappedObject.getFrameText(level));
        }
        return text.toString();
    }
}
