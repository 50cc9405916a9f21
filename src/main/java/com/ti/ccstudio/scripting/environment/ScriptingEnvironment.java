package com.ti.ccstudio.scripting.environment;

import com.ti.ccstudio.scripting.IScriptServer;
import com.ti.debug.engine.scripting.DebugServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The environment scripts run in. It holds the servers a script asks for by name and the
 * default script timeout.
 */
public class ScriptingEnvironment implements ScriptingTimeout {
    
    private static final String DEBUG_SERVER = "DebugServer.1";
    
    private static ScriptingEnvironment instance;
    
    private final Map<String, IScriptServer> servers = new HashMap<String, IScriptServer>();
    
    /**
     * The default timeout, used by sessions that set none; -1 means no timeout.
     */
    private int scriptTimeout = -1;
    
    private ScriptingEnvironment() {
    }
    
    /**
     * @return The one environment
     */
    public static synchronized ScriptingEnvironment instance() {
        if (null == instance) {
            instance = new ScriptingEnvironment();
        }
        return instance;
    }
    
    /**
     * Returns the server registered under the given name. The debug server, "DebugServer.1", is
     * created and registered on its first request.
     * 
     * @param name - The name of the server
     * @return The server, or null if none is registered under that name
     * @throws ScriptingException
     */
    public synchronized IScriptServer getServer(String name) throws ScriptingException {
        IScriptServer server = servers.get(name);
        if (null == server && DEBUG_SERVER.equals(name)) {
            server = new DebugServer();
            servers.put(name, server);
        }
        return server;
    }
    
    /**
     * @param name - The name of the server
     * @return true if a server is registered under that name
     */
    public synchronized boolean isRegistered(String name) {
        return servers.containsKey(name);
    }
    
    /**
     * @return The default script timeout in ms; -1 means no timeout
     */
    public int getScriptTimeout() {
        return scriptTimeout;
    }
    
    /**
     * Sets the default script timeout. A negative number means no timeout.
     * 
     * @param nTimeout
     *                Amount of time in ms before a wait times out
     */
    public void setScriptTimeout(int nTimeout) {
        scriptTimeout = (nTimeout < 0) ? -1 : nTimeout;
    }
    
    /**
     * Goes back to no timeout.
     */
    public void resetScriptTimeout() {
        scriptTimeout = -1;
    }
    
    /**
     * @param path - A file path, absolute or relative to the current directory
     * @return The absolute path
     */
    public String toAbsolutePath(String path) {
        return new File(path).getAbsolutePath();
    }
    
}
