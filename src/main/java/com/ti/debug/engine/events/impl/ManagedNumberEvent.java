package com.ti.debug.engine.events.impl;

import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Manages an XPCOM int event, converting it to be a {@link NumberEvent}.  When
 * the given {@link dsINumberEvent} fires an event, this class will fire an
 * event based on the type of data.
 *
 * <p>It is not the responsibility of this class to dispose the wrapped
 * event.</p>
 *
 */
public class ManagedNumberEvent extends NumberEvent
{

    /**
     * The {@link dsINumberEvent} instance wrapped by this class. */
    private final dsINumberEvent event;

    /**
     * Construct the managed event.
     *
     * @param eventToWrap - event instance to wrap.
     */
    public ManagedNumberEvent(dsINumberEvent eventToWrap)
    {
        // The wrapped event is not null-checked here; a null one fails only when registerForEvents
        // runs.
        event = eventToWrap;
    }

    /**
     * The XPCOM listener that gets attached to the event.  Data coming out of
     * this event is forwarded to the NumberEvent rather than XPCOM listeners.
     */
    private final dsINumberEventCallback xpcomListener = new dsINumberEventCallback()
    {
        @Override
        public void onEvent(int data)
        {
            // Forwards the raw int to this event's own listeners. fireEvent drops their
            // RuntimeExceptions, so none of them travel back into the XPCOM caller.
            fireEvent(data);
        }

        @Override
        public nsISupports queryInterface(String iid)
        {
            // The listener reports itself only for the two listed interface IDs; any other ID gets
            // null, marking that interface as unsupported. A null iid throws here.
            if (iid.equals(DSINUMBEREVENTCALLBACK_IID))
            {
                return this;
            }
            if (iid.equals(NS_ISUPPORTS_IID))
            {
                return this;
            }
            return null;
        }

    };

    @Override
    protected final void registerForEvents()
    {
        // The same listener instance is added here and removed in unregisterForEvents, so the
        // removal always matches this registration.
        event.addListener(xpcomListener);
    }

    @Override
    protected final void unregisterForEvents()
    {
        event.removeListener(xpcomListener);
    }

}
