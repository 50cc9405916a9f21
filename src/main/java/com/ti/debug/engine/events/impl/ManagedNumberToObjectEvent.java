package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.xpcom.event.impl.AEventNumberTranslator;
import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Manages an XPCOM int event, converting it to be an {@link ObjectEvent}.
 * When the given {@link dsINumberEvent} fires an event, this class will fire an
 * event based on the type of data.
 *
 * <p>It is not the responsibility of this class to dispose the wrapped
 * event.</p>
 *
 */
public class ManagedNumberToObjectEvent<DataType> extends ObjectEvent<DataType>
{

    /**
     * The {@link dsINumberEvent} instance wrapped by this class. */
    private final dsINumberEvent event;

    /**
     * Used to translate int data to an object.
     */
    private final AEventNumberTranslator<DataType> dataTranslator;

    /**
     * Construct the managed event.
     *
     * @param eventToWrap - event instance to wrap.
     */
    public ManagedNumberToObjectEvent(
            dsINumberEvent eventToWrap,
            AEventNumberTranslator<DataType> dataTranslator)
    {
        event = eventToWrap;
        // The translator is not null-checked; a null one fails only when the first event arrives.
        this.dataTranslator = dataTranslator;
    }

    /**
     * The XPCOM listener that gets attached to the event.  Data coming out of
     * this event is forwarded to the {@link ObjectEvent} rather than XPCOM listeners.
     */
    private final dsINumberEventCallback xpcomListener = new dsINumberEventCallback()
    {
        @Override
        public void onEvent(int data)
        {
            // The translation runs on every callback before firing. An exception from translate is
            // not caught here and goes back to the XPCOM caller.
            fireEvent(dataTranslator.translate(data));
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
