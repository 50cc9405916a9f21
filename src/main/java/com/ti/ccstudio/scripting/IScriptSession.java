package com.ti.ccstudio.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * A session opened by an {@link IScriptServer}.
 */
public interface IScriptSession {
    
    /**
     * Terminates this session.
     * 
     * @throws ScriptingException
     */
    public void terminate() throws ScriptingException;
    
}
