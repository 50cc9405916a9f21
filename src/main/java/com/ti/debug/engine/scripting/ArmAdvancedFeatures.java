/*
 * Gives a DebugSession's scripts ARM advanced-feature controls, built on APIContainer's
 * environment and session fields.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Controls advanced options of an ARM CPU.
 */
public class ArmAdvancedFeatures extends APIContainer {
    
    ArmAdvancedFeatures(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        // Set here because APIContainer leaves traceLog unset, and its halt and running listeners
        // read it when they are constructed.
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
