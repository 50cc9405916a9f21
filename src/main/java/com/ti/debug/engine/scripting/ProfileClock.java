/*
 * Gives a DebugSession's scripts control of the profiler clock through APIContainer's environment
 * and session fields.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Controls the profiler's clock.
 */
public class ProfileClock extends APIContainer {
    
    ProfileClock(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        // Set after super because APIContainer leaves traceLog unset and its listeners read it.
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
