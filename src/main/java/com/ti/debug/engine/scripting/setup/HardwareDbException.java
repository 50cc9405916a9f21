package com.ti.debug.engine.scripting.setup;

/**
 * A target configuration file could not be read or parsed.
 */
public class HardwareDbException extends Exception {
    
    private static final long serialVersionUID = 1L;
    
    public HardwareDbException(String message) {
        super(message);
    }
    
}
