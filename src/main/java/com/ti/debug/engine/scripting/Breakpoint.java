/*
 * Gives a DebugSession's scripts breakpoint control, built on APIContainer's environment and
 * session fields.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Controls breakpoints on the connected device.
 */
public class Breakpoint extends APIContainer {
    
    Breakpoint(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        // Must be set before any halt or running listener is built, since those read traceLog in
        // their constructors.
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
