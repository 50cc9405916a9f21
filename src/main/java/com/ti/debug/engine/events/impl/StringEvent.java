package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;

/**
 * Event that notifies its {@link IStringEventListener} listeners with a string.
 */
public class StringEvent
        extends ALegacySupportManagedEvent<IStringEventListener, IStringEventListener>
        implements IStringEvent
{

    @Override
    public void addIStringEventListener(IStringEventListener listener)
    {
        addEventListener(listener);
    }

    @Override
    public void removeIStringEventListener(IStringEventListener listener)
    {
        removeEventListener(listener);
    }

    /**
     * Fires the event to all listeners; a RuntimeException of one listener does not stop the
     * others.
     */
    public void fireEvent(String data)
    {
        for (IStringEventListener listener : getListeners())
        {
            try
            {
                listener.onEvent(data);
            }
            catch (RuntimeException e)
            {
                // If the listener causes an exception, don't propagate the error,
                // just continue the notification.
            }
        }
    }
}
