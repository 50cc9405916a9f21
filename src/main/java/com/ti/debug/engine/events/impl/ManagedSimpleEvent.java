package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.impl.SimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Manages an XPCOM simple event, firing it as a {@link SimpleEvent}.
 *
 * <p>It is not the responsibility of this class to dispose the wrapped event.</p>
 */
public class ManagedSimpleEvent extends SimpleEvent
{
    private final dsISimpleEvent event;

    public ManagedSimpleEvent(dsISimpleEvent eventToWrap)
    {
        event = eventToWrap;
    }

    private final dsISimpleEventCallback xpcomListener = new dsISimpleEventCallback()
    {
        @Override
        public void onEvent()
        {
            fireEvent();
        }

        @Override
        public nsISupports queryInterface(String iid)
        {
            if (iid.equals(DSISIMPLEEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID))
            {
                return this;
            }
            return null;
        }
    };

    @Override
    protected final void registerForEvents()
    {
        event.addListener(xpcomListener);
    }

    @Override
    protected final void unregisterForEvents()
    {
        event.removeListener(xpcomListener);
    }
}
