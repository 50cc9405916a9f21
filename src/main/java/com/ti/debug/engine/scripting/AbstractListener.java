package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.environment.ScriptingTimeout;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lets a script wait for a debugger event. The event may come before the wait starts or while it
 * lasts; either way it releases the wait.
 */
abstract class AbstractListener {
    
    protected Logger traceLog;
    
    /**
     * Gives the timeout of {@link #waitUntil()}: a session's or the environment's.
     */
    private final ScriptingTimeout timeout;
    
    private boolean bEventReceived = false;
    
    AbstractListener(Logger traceLog, ScriptingTimeout timeout) {
        this.traceLog = traceLog;
        this.timeout = timeout;
    }
    
    /**
     * Marks the event received and releases any wait on this listener.
     */
    public synchronized void eventReceived() {
        bEventReceived = true;
        notifyAll();
    }
    
    /**
     * Waits for the event with the script timeout.
     * 
     * @throws ScriptingException
     */
    public void waitUntil() throws ScriptingException {
        waitUntil(timeout.getScriptTimeout());
    }
    
    /**
     * Waits for the event.
     * 
     * @param nTimeout
     *                Time in ms to wait before error 1001 is thrown; -1 waits forever
     * @throws ScriptingException
     */
    public synchronized void waitUntil(long nTimeout) throws ScriptingException {
        long endTime = System.currentTimeMillis() + nTimeout;
        while (!bEventReceived) {
            long remainingTime = endTime - System.currentTimeMillis();
            if (-1 != nTimeout && remainingTime <= 0) {
                traceLog.log(Level.FINER, "Timed out after " + nTimeout + "ms");
                throw new ScriptingException(1001, "Timed out after " + nTimeout + "ms");
            }
            try {
                wait(-1 == nTimeout ? 0 : remainingTime);
            } catch (InterruptedException e) {
            }
        }
    }
    
}
