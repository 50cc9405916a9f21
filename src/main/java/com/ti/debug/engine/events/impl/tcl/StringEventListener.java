/*
 * Keeps the most recent string passed to onEvent and passes it on to listeners of its own
 * StringEvent, so callers can either poll for the data or subscribe to it.
 */
package com.ti.debug.engine.events.impl.tcl;

import com.ti.debug.engine.events.impl.StringEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;

public class StringEventListener implements IStringEventListener
{

    private String eventData = null;
    private final StringEvent event = new StringEvent();

    @Override
    public void onEvent(String data)
    {
        eventData = data;
        event.fireEvent(data);
    }

    public boolean eventOccurred()
    {
        // A null string passed to onEvent counts as no event having occurred.
        return (null != eventData);
    }
    
    public String getEventData()
    {
        return eventData;
    }
    
    public IStringEvent getEvent()
    {
        return event;
    }
}
