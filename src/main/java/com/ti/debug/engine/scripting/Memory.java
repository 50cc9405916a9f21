package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Reads and writes memory on the connected device.
 */
public class Memory extends APIContainer {
    
    Memory(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
