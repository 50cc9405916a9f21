package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Controls the connected target device.
 */
public class Target extends APIContainer {
    
    Target(ScriptingEnvironment environment, DebugSession session) {
        super(environment, session);
        traceLog = Logger.getLogger(getClass().getName());
    }
    
    /**
     * Names the platform of a target type ({@link com.ti.debug.engine.IProcessorInfo#getTargetType()}).
     */
    public static class Platform {
        
        /**
         * Target type of a software simulator; any other type is hardware.
         */
        private static final int SIMULATOR = 1;
        
        /**
         * @param nTargetType - The target type
         * @return "Simulator" for a simulator, "Emulator" for a target with a hardware emulator or
         *         debug probe
         */
        public static String lookupPlatform(int nTargetType) {
            return (SIMULATOR == nTargetType) ? "Simulator" : "Emulator";
        }
        
    }
    
    /**
     * Checks whether the target is halted.
     * 
     * @return true if the target is halted
     * @throws ScriptingException
     */
    public boolean isHalted() throws ScriptingException {
        final String myName = "isHalted";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, session);
        }
        boolean[] halted = new boolean[1];
        boolean[] heldInReset = new boolean[1];
        session.getDspUser().getTaskRunningState3(halted, heldInReset);
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.logp(Level.FINER, this.getClass().getName(), myName,
                "RETURN {0} {1}", new Object[] { session, halted[0] });
        }
        return halted[0];
    }
    
}
