/*
 * Gives a DebugSession's scripts profiler setup, built on APIContainer; unlike the other
 * containers, its constructor also receives the IApplication.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.debug.engine.IApplication;

import java.util.logging.Logger;

/**
 * Sets up the profiler's operation criteria.
 */
public class ProfileSetup extends APIContainer {
    
    ProfileSetup(ScriptingEnvironment environment, IApplication application, DebugSession session) {
        super(environment, session);
        // Set after super because APIContainer leaves traceLog unset and its halt and running
        // listeners read it.
        traceLog = Logger.getLogger(getClass().getName());
    }
    
}
