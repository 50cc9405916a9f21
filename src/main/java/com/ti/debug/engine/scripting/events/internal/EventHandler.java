package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.IDspUser;

/**
 * Handles the debugger events of a session's {@link IDspUser}.
 */
public class EventHandler {
    
    public EventHandler(IDspUser dspUser) {
    }
    
}
