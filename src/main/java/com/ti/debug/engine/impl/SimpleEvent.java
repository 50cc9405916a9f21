package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.impl.ALegacySupportManagedEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;

/**
 * Event without data that notifies its {@link ISimpleEventListener} listeners.
 */
public class SimpleEvent
        extends ALegacySupportManagedEvent<ISimpleEventListener, ISimpleEventListener>
        implements ISimpleEvent
{

    @Override
    public void addISimpleEventListener(ISimpleEventListener listener)
    {
        addEventListener(listener);
    }

    @Override
    public void removeISimpleEventListener(ISimpleEventListener listener)
    {
        removeEventListener(listener);
    }

    /**
     * Fires the event to all listeners; a RuntimeException of one listener does not stop the
     * others.
     */
    public void fireEvent()
    {
        for (ISimpleEventListener listener : getListeners())
        {
            try
            {
                listener.onEvent();
            }
            catch (RuntimeException e)
            {
                // If the listener causes an exception, don't propagate the error,
                // just continue the notification.
            }
        }
    }
}
