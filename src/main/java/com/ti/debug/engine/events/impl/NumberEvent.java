package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventCallback;
import com.ti.debug.engine.events.types.INumberEventListener;

/**
 * Event that notifies its {@link INumberEventListener} listeners with integer
 * data.
 *
 */
public class NumberEvent
        extends ALegacySupportManagedEvent<INumberEventListener, INumberEventCallback>
        implements INumberEvent
{

    @Override
    public final void addINumberEventListener(INumberEventListener listener)
    {
        addEventListener(listener);
    }

    @Override
    public final void removeINumberEventListener(INumberEventListener listener)
    {
        removeEventListener(listener);
    }

    /**
     * Fires the number event with the given data to all listeners.
     *
     * @param data
     *        Integer data to pass to all listeners.
     */
    public void fireEvent(int data)
    {
        // Listeners are called one after another. Only RuntimeException is dropped; an Error or
        // other Throwable still propagates and stops the remaining notifications.
        for (INumberEventListener listener : getListeners())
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
