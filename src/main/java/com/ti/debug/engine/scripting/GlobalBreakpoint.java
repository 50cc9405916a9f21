/*
 * Gives a DebugSession's scripts global breakpoint control, built on APIContainer's environment
 * and session fields.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Controls global breakpoints on the connected device.
 */
public class GlobalBreakpoint extends APIContainer {
    
    GlobalBreakpoint(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        // The logger is named after the runtime class; APIContainer's listeners read it when they
        // are constructed.
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
