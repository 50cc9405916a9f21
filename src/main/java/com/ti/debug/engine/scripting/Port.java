/*
 * Gives a DebugSession's scripts access to device ports through APIContainer's environment and
 * session fields.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Reads and writes device ports.
 */
public class Port extends APIContainer {
    
    Port(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        // Set after super because APIContainer leaves traceLog unset and its listeners read it.
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
