package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Options of the session's CPU, as the target configuration gives them.
 */
public class Options extends APIContainer {
    
    private Map<String, String> attributes = new HashMap<String, String>();
    
    Options(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        traceLog = Logger.getLogger(getClass().getName());
    }
    
    /**
     * Replaces the options with the given ones.
     * 
     * @param attributes - Option names and values
     */
    void setAttributes(Map<String, String> attributes) {
        final String myName = "setAttributes";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {
                session, "attributes: " + attributes });
        }
        this.attributes = new HashMap<String, String>(attributes);
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, session);
        }
    }
    
    /**
     * Returns the value of an option.
     * 
     * @param name - The name of the option
     * @return The value, or null if there is no such option
     */
    public String getString(String name) {
        return attributes.get(name);
    }
    
}
