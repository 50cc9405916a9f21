package com.ti.ccstudio.scripting.environment;

/**
 * Error raised to a script. The error ID tells the kind of failure, the message the details.
 */
public class ScriptingException extends Exception {
    
    private static final long serialVersionUID = 1L;
    
    private final int errorID;
    
    public ScriptingException(int errorID, String message) {
        super(message);
        this.errorID = errorID;
    }
    
    /**
     * @return The error ID given to the constructor
     */
    public int getErrorID() {
        return errorID;
    }
    
}
