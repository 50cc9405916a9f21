package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * Listens on an event until the first data its filter does not skip, hands that data to the
 * listener and unregisters itself.
 *
 * @param <T> event data type
 */
public class ObjectEventListenerOneTimeFilter<T> implements IObjectEventListener<T>
{
    private final IObjectEventListener<T> listener;
    private final IObjectEvent<T> event;
    private final IFilterStrategy<T> filter;

    /**
     * Registers on the event at once.
     */
    public ObjectEventListenerOneTimeFilter(IObjectEventListener<T> listener, IObjectEvent<T> event, IFilterStrategy<T> filter)
    {
        this.listener = listener;
        this.event = event;
        this.filter = filter;
        event.addIObjectEventListener(this);
    }

    @Override
    public void onEvent(T data)
    {
        if (filter.filter(data))
        {
            return;
        }
        unregister();
        listener.onEvent(data);
    }

    /**
     * Stops listening; the listener gets nothing more.
     */
    public void unregister()
    {
        event.removeIObjectEventListener(this);
    }
}
