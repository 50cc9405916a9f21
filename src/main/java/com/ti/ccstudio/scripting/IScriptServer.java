package com.ti.ccstudio.scripting;

/**
 * A server registered with the scripting environment. It hands out the script sessions it
 * opened, by name.
 */
public interface IScriptServer {
    
    /**
     * @param name - The name of the session
     * @return The session of that name, or null if this server has none
     */
    public IScriptSession getSession(String name);
    
    /**
     * Removes the session from this server.
     * 
     * @param session - The session to remove
     * @return true when no session is left on this server
     */
    public boolean unregisterSession(IScriptSession session);
    
}
