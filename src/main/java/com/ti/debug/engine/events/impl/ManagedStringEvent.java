package com.ti.debug.engine.events.impl;

import com.ti.xpcom.interfaces.dsIStringEvent;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Manages an XPCOM string event, firing its data as a {@link StringEvent}.
 *
 * <p>It is not the responsibility of this class to dispose the wrapped event.</p>
 */
public class ManagedStringEvent extends StringEvent
{
    private final dsIStringEvent event;

    public ManagedStringEvent(dsIStringEvent eventToWrap)
    {
        event = eventToWrap;
    }

    private final dsIStringEventCallback xpcomListener = new dsIStringEventCallback()
    {
        @Override
        public void onEvent(String data)
        {
            fireEvent(data);
        }

        @Override
        public nsISupports queryInterface(String iid)
        {
            if (iid.equals(DSISTRINGEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID))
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
