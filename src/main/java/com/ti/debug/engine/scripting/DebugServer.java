package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.IScriptServer;
import com.ti.ccstudio.scripting.IScriptSession;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.cce.CCEDebugEngine;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The debug server of the scripting environment. It starts the debug engine on a target
 * configuration and opens a {@link DebugSession} on a task of that configuration.
 */
public class DebugServer implements IScriptServer {
    
    /**
     * Name the RTDX server is registered under in the scripting environment.
     */
    public static final String RTDX_SERVER = "RTDXServer.1";
    
    /**
     * Runs operations on several sessions of this server at once.
     */
    final public Simultaneous simultaneous;
    
    private Logger traceLog;
    
    private IApplication application;
    
    private String targetConfig;
    
    /**
     * Open sessions by name, in the order they were opened.
     */
    private final Map<String, DebugSession> sessions = new LinkedHashMap<String, DebugSession>();
    
    public DebugServer() throws ScriptingException {
        traceLog = Logger.getLogger(getClass().getName());
        simultaneous = new Simultaneous(this);
    }
    
    /**
     * Starts the debug engine on a target configuration.
     * 
     * @param config - The target configuration (.ccxml) file
     * @throws ScriptingException
     */
    public synchronized void setConfig(String config) throws ScriptingException {
        final String myName = "setConfig";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {
                this, "config: " + config });
        }
        try {
            if (null == application) {
                application = new CCEDebugEngine.Factory().createInstance();
            }
            application.initialize(config);
        } catch (Exception e) {
            throw new ScriptingException(4004,
                "Cannot apply target configuration \"" + config + "\": " + e.getMessage());
        }
        targetConfig = config;
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this);
        }
    }
    
    /**
     * Opens a session on the first task whose full path name or name matches the pattern.
     * 
     * @param pattern - A regular expression
     * @return The session
     * @throws ScriptingException
     */
    public synchronized DebugSession openSession(String pattern) throws ScriptingException {
        final String myName = "openSession";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {
                this, "pattern: " + pattern });
        }
        if (null == application) {
            throw new ScriptingException(4004, "No target configuration is set: call setConfig() first");
        }
        IDspTask task = findTask(pattern);
        if (null == task) {
            throw new ScriptingException(4004, "No target matches \"" + pattern + "\"");
        }
        DebugSession session = (DebugSession) application.getComponent(task.getFullPathName(),
            DebugSession.class.toString());
        session.setServer(this);
        session.setConfig(targetConfig);
        sessions.put(session.getName(), session);
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, session);
        }
        return session;
    }
    
    /**
     * Looks through the debug tasks, then the non-debug tasks, of each board.
     */
    private IDspTask findTask(String pattern) {
        IDspBoards boards = application.getDspBoards();
        for (int curBoard = 0; curBoard < boards.getCount(); curBoard++) {
            IDspBoard board = boards.getItem(curBoard);
            IDspTasks[] taskLists = new IDspTasks[] { board.getDspTasks(), board.getNonDebugTasks() };
            for (IDspTasks tasks : taskLists) {
                for (int curTask = 0; curTask < tasks.getCount(); curTask++) {
                    IDspTask task = tasks.getItem(curTask);
                    if (task.getFullPathName().matches(pattern) || task.getName().matches(pattern)) {
                        return task;
                    }
                }
            }
        }
        return null;
    }
    
    public IApplication getApplication() {
        return application;
    }
    
    public synchronized String[] getSessionNames() {
        return sessions.keySet().toArray(new String[0]);
    }
    
    public synchronized int getSessionCount() {
        return sessions.size();
    }
    
    public synchronized IScriptSession getSession(String name) {
        return sessions.get(name);
    }
    
    public synchronized boolean unregisterSession(IScriptSession session) {
        sessions.values().remove(session);
        return sessions.isEmpty();
    }
    
    /**
     * Waits until no setConfig() or openSession() is in progress.
     */
    synchronized void waitForSafeTermination(DebugSession session) {
    }
    
    void fireOnSessionTerminating(DebugSession session) {
        traceLog.log(Level.FINER, "Session terminating", session);
    }
    
    void fireOnSessionTerminated(DebugSession session) {
        traceLog.log(Level.FINER, "Session terminated", session);
    }
    
    /**
     * There is no license manager to dispose.
     */
    void disposeLicenseManager() {
    }
    
    /**
     * Disposes the debug engine; setConfig() starts it again.
     */
    synchronized void disposeAndUnload() {
        if (null != application) {
            application.dispose();
            application = null;
        }
    }
    
}
