package com.ti.ccstudio.scripting.environment;

/**
 * Something that bounds how long a script waits for the debugger.
 */
public interface ScriptingTimeout {
    
    /**
     * @return Amount of time in ms before a wait times out; -1 means no timeout
     */
    public int getScriptTimeout();
    
    /**
     * @param nTimeout
     *                Amount of time in ms before a wait times out; a negative number means no
     *                timeout
     */
    public void setScriptTimeout(int nTimeout);
    
    /**
     * Goes back to the default timeout.
     */
    public void resetScriptTimeout();
    
}
