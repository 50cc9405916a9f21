package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Reads the device's memory management unit page table.
 */
public class PageTable extends APIContainer {
    
    PageTable(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
