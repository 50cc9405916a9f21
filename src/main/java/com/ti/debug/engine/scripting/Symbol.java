/*
 * Gives a DebugSession's scripts access to device symbols through APIContainer's environment and
 * session fields.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Accesses device symbols.
 */
public class Symbol extends APIContainer {
    
    Symbol(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        // Set after super because APIContainer leaves traceLog unset and its listeners read it.
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
