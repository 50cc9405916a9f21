package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * Event that notifies its {@link IObjectEventListener} listeners with object data.
 */
public class ObjectEvent<T>
        extends ALegacySupportManagedEvent<IObjectEventListener<T>, IObjectEventListener<T>>
        implements IObjectEvent<T>
{

    @Override
    public void addIObjectEventListener(IObjectEventListener<T> listener)
    {
        addEventListener(listener);
    }

    @Override
    public void removeIObjectEventListener(IObjectEventListener<T> listener)
    {
        removeEventListener(listener);
    }

    /**
     * Fires the event to all listeners; a RuntimeException of one listener does not stop the
     * others.
     */
    public void fireEvent(T data)
    {
        for (IObjectEventListener<T> listener : getListeners())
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
