package com.ti.ccstudio.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

import java.util.logging.Logger;

/**
 * Base of the script sessions: the environment the session runs in, the server that opened it
 * and the logger the session writes to.
 */
public abstract class ScriptSession implements IScriptSession {
    
    protected final ScriptingEnvironment environment;
    
    /**
     * The server that opened this session; null while the session is not opened.
     */
    protected IScriptServer server;
    
    /**
     * Set by the subclass.
     */
    protected Logger traceLog;
    
    public ScriptSession(ScriptingEnvironment environment) {
        this.environment = environment;
    }
    
}
