/*
 * Exposes the resets of a native target through IResetManager. getAdvancedResets builds a new
 * anonymous reset set on each call, and its default reset is also new on each call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IAdvancedReset;
import com.ti.debug.engine.IAdvancedResets;
import com.ti.debug.engine.IResetManager;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITarget;

/**
 * Wrap dsITarget and expose its resets via IResetManager. The default reset is the processor
 * reset of the target.
 */
public class ResetManager extends AComparableDisposable<dsITarget> implements IResetManager
{
    ResetManager(dsITarget target)
    {
        super(target);
    }

    @Override
    public IAdvancedResets getAdvancedResets()
    {
        return new IAdvancedResets()
        {
            @Override
            public IAdvancedReset getDefaultReset()
            {
                return new IAdvancedReset()
                {
                    @Override
                    public void issueReset()
                    {
                        // The inner classes read the outer wrappedObject, so every reset object
                        // acts on the same target this manager wraps, and issuing it calls that
                        // target's reset directly.
                        wrappedObject.reset();
                    }
                };
            }
        };
    }
}
