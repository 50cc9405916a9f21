package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Manages an XPCOM object event, translating its data and firing it as an {@link ObjectEvent}.
 *
 * <p>It is not the responsibility of this class to dispose the wrapped event.</p>
 */
public class ManagedObjectEvent<DataType> extends ObjectEvent<DataType>
{
    private final dsIObjectEvent event;

    private final AEventDataTranslator<DataType> dataTranslator;

    public ManagedObjectEvent(dsIObjectEvent eventToWrap, AEventDataTranslator<DataType> dataTranslator)
    {
        event = eventToWrap;
        this.dataTranslator = dataTranslator;
    }

    private final dsIObjectEventCallback xpcomListener = new dsIObjectEventCallback()
    {
        @Override
        public void onEvent(nsISupports data)
        {
            fireEvent(dataTranslator.translate(data));
        }

        @Override
        public nsISupports queryInterface(String iid)
        {
            if (iid.equals(DSIOBJECTEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID))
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
