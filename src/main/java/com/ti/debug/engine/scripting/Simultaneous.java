package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IActionGroup;
import com.ti.debug.engine.ITargetConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents operations that can be performed simultaneously on all (or
 * selected) debug sessions of a DebugServer.
 * 
 * After issuing the simultaneous run() command, the simultaneous object will
 * continue on in its command sequence only after the targets involved in the
 * sync operation have halted. <BR>
 * 
 * Operations represented by Simultaneous can be applied to all or some of the
 * sessions managed by a DebugServer.
 * 
 * @see DebugSession
 * @see DebugServer
 */
public class Simultaneous {
	/**
	 * Enables logging of commands and events
	 */
	private Logger traceLog;

	/**
	 * DebugServer containing the operations
	 */
	private DebugServer debugServer;

	/**
	 * Combines one listener per debug session into a single listener. Waiting
	 * on the collection waits on each of the contained listeners in turn.
	 */
	private abstract class ListenerCollection extends AbstractListener {
		/**
		 * Map from a listener to the session responsible for its creation
		 */
		private final Map<AbstractListener, DebugSession> listenerMap = new HashMap<AbstractListener, DebugSession>();

		/**
		 * Constructor
		 * 
		 * @param sessions
		 *            Scripting sessions whose listeners are to be taken into
		 *            account
		 */
		ListenerCollection(DebugSession[] sessions) {
			// The collection logs through the enclosing Simultaneous object's trace logger.
			super(Simultaneous.this.traceLog, ScriptingEnvironment.instance());

			for (DebugSession session : sessions) {
				// Each session contributes one listener, which is registered on that session's
				// event source as it is created. The map lets a timeout be reported against the
				// session that owns the listener.
				listenerMap.put(createListener(session), session);
			}
		}

		/**
		 * Create and register a listener for a debug session
		 * 
		 * @return The listener object to be added to the map
		 */
		protected abstract AbstractListener createListener(DebugSession session);

		/**
		 * The overridden base class method waits for an event to occur. The
		 * wait is applied to the collection of listeners encapsulated by a
		 * listener collection.
		 * 
		 * @param timeout
		 *            Time (in milliseconds) to wait for an event to occur
		 *            before considering the event to have timed out
		 */
		@Override
		public void waitUntil(long timeout) throws ScriptingException {
			long startTime = System.currentTimeMillis();
			long remainingTime = timeout;

			// Listeners are waited on one after another in HashMap key order, not in session
			// order, and each wait gets only what is left of the overall timeout. For example,
			// with a timeout of 1000 ms, if the first wait returns after 300 ms, the next one gets
			// 700 ms. With no sessions the loop does nothing and the wait returns at once.
			for (AbstractListener listener : listenerMap.keySet()) {
				try {
					listener.waitUntil(remainingTime);
				} catch (ScriptingException exception) {
					// Any ScriptingException from a contained listener is reported as a timeout
					// with error 1001. The message names the session that owns the listener, and
					// the original message is not kept.
					throw new ScriptingException(1001,
							"Timed out after " + timeout
									+ "ms on the target "
									+ listenerMap.get(listener).getName());
				}
				// adjust the time left to wait by subtracting the amount of
				// the timeout expended so far; a timeout of -1 is passed on
				// unchanged
				remainingTime = (-1 == timeout) ? -1 : timeout
						- (System.currentTimeMillis() - startTime);
			}
		}
	}

	/**
	 * The class OnRunningListenerCollection represents a collection of related
	 * listeners
	 */
	private class OnRunningListenerCollection extends ListenerCollection {
		/**
		 * Constructor
		 * 
		 * @param sessions
		 *            Scripting sessions whose listeners are to be taken into
		 *            account
		 */
		OnRunningListenerCollection(DebugSession[] sessions) {
			super(sessions);
		}

		/**
		 * Create a running listener for a debug session and register it
		 * 
		 * @return The listener object to be added to the map
		 */
		@Override
		protected AbstractListener createListener(DebugSession session) {
			// The listener belongs to the session's target and is attached to the onRunning event
			// of that session's DSP user.
			APIContainer.OnRunningListener listener = session.target.new OnRunningListener();
			session.getDspUser().onRunning().addISimpleEventListener(
					listener);
			return listener;
		}
	}

	/**
	 * The class OnHaltListenerCollection represents a collection of related
	 * listeners
	 */
	private class OnHaltListenerCollection extends ListenerCollection {
		/**
		 * Constructor
		 * 
		 * @param sessions
		 *            Scripting sessions whose listeners are to be taken into
		 *            account
		 */
		OnHaltListenerCollection(DebugSession[] sessions) {
			super(sessions);
		}

		/**
		 * Create a halt listener for a debug session and register it
		 * 
		 * @return The listener object to be added to the map
		 */
		@Override
		protected AbstractListener createListener(DebugSession session) {
			// The listener belongs to the session's target and is attached to the onHalt event of
			// that session's DSP user.
			APIContainer.OnHaltListener listener = session.target.new OnHaltListener();
			session.getDspUser().onHalt().addIObjectEventListener(
					listener);
			return listener;
		}
	}

	/**
	 * Constructor. Primarily for use from within this package
	 * 
	 * @param debugServer
	 *            DebugServer containing participating scripting sessions
	 */
	Simultaneous(DebugServer debugServer) throws ScriptingException {
		// The logger is named after the runtime class, and FINER entry, exit and progress messages
		// go to it.
		traceLog = Logger.getLogger(getClass().getName());
		this.debugServer = debugServer;
	}

	/**
	 * Runs all unterminated target sessions at the same time
	 */
	public void run() throws ScriptingException {
		run(this.getUnterminatedDebugSessions());
	}

	/**
	 * Run the specified simultaneous operation on a specified set of sessions
	 * 
	 * @param sessions
	 *            Scripting sessions to be included in the operation
	 */
	public void run(DebugSession[] sessions) throws ScriptingException {
		try {
			String myName = "run";
			if (traceLog.isLoggable(Level.FINER))
				traceLog.entering(getClass().getName(), myName);

			// Checks run in a fixed order: terminated sessions, then unconnected targets, then
			// unhalted targets. Only the first failing check is reported.
			verifySessions(sessions);
			verifySessionsHalted(sessions);

			IActionGroup syncGroup = debugServer.getApplication()
					.createActionGroup();
			try {
				for (DebugSession session : sessions)
					syncGroup.add(session.getDspTask());

				// Both collections register their listeners before the group is told to run, so a
				// running or halt event raised as soon as the targets start already has a listener
				// to receive it.
				AbstractListener onRunningListeners = new OnRunningListenerCollection(
						sessions);
				AbstractListener onHaltListeners = new OnHaltListenerCollection(
						sessions);

				traceLog.finer("Requesting synchronous run on targets");
				syncGroup.run();

				// Waiting for every target to report running before waiting for halts keeps the
				// two event phases in order.
				onRunningListeners.waitUntil();
				traceLog
						.finer("All targets running, waiting for halt");

				onHaltListeners.waitUntil();
				traceLog.finer("All targets halted");
			}

			finally {
				// The tasks are taken back out of the shared action group whether the operation
				// succeeded or threw.
				for (DebugSession session : sessions)
					syncGroup.remove(session.getDspTask());
			}

			if (traceLog.isLoggable(Level.FINER))
				traceLog.exiting(getClass().getName(), myName);
		} catch (ScriptingException exception) {
			// The error ID is kept and the message gets a prefix. A listener timeout therefore
			// surfaces as error 1001 with a message like "Error performing simultaneous run: Timed
			// out after ...". When this path is taken, the exiting trace is skipped.
			throw new ScriptingException(exception.getErrorID(),
					"Error performing simultaneous run: "
							+ exception.getMessage());
		}
	}

	/**
	 * Ensures that the collection of sessions are halted. An exception is
	 * thrown if any of them are not halted.
	 * 
	 * @param sessions
	 *            Sessions to be verified halted
	 */
	private void verifySessionsHalted(DebugSession[] sessions)
			throws ScriptingException {
		List<DebugSession> unhaltedSessions = getUnhaltedSessions(sessions);
		if (!unhaltedSessions.isEmpty()) {
			// Terminated, unconnected and unhalted sessions all share error 4017. The wording
			// switches between singular and plural, so one session gives "target is" and two give
			// "targets are".
			throw new ScriptingException(4017,
					"The following target"
							+ ((unhaltedSessions.size() > 1) ? "s are"
									: " is") + " not halted: "
							+ sessionListToString(unhaltedSessions));
		}

	}

	/**
	 * Ensures that all sessions are not terminated and the session's target is
	 * connected if it is disconnect capable. An exception is thrown if any of
	 * the sessions do not meet these criteria.
	 * 
	 * @param sessions
	 *            Sessions to be verified
	 */
	private void verifySessions(DebugSession[] sessions)
			throws ScriptingException {
		List<DebugSession> terminatedSessions = getTerminatedSessions(sessions);
		if (!terminatedSessions.isEmpty()) {
			throw new ScriptingException(4017,
					"The following session"
							+ ((terminatedSessions.size() > 1) ? "s are"
									: " is") + " terminated: "
							+ sessionListToString(terminatedSessions));
		}

		List<DebugSession> unconnectedSessions = getUnconnectedSessions(sessions);
		if (!unconnectedSessions.isEmpty()) {
			throw new ScriptingException(4017,
					"The following target"
							+ ((unconnectedSessions.size() > 1) ? "s are"
									: " is") + " not connected: "
							+ sessionListToString(unconnectedSessions));
		}
	}

	/**
	 * Runs all unterminated target sessions at the same time. This method will
	 * run the targets then return, it will not wait on the running targets to
	 * halt.
	 */
	public void runAsynch() throws ScriptingException {
		runAsynch(this.getUnterminatedDebugSessions());
	}

	/**
	 * Runs all specified target sessions at the same time. This method will run
	 * the targets then return, it will not wait on the running targets to halt.
	 * 
	 * @param sessions
	 *            Sessions to be included in the run operation
	 */
	public void runAsynch(DebugSession[] sessions) throws ScriptingException {
		try {
			String myName = "runAsynch";
			if (traceLog.isLoggable(Level.FINER))
				traceLog.entering(getClass().getName(), myName);

			verifySessions(sessions);
			verifySessionsHalted(sessions);

			IActionGroup syncGroup = debugServer.getApplication()
					.createActionGroup();
			try {
				for (DebugSession session : sessions)
					syncGroup.add(session.getDspTask());

				AbstractListener onRunningListeners = new OnRunningListenerCollection(
						sessions);

				traceLog.finer("Requesting synchronous run on targets");
				syncGroup.run();

				// Only the running event is awaited, so this returns while the targets may still
				// be running. No halt listeners are created.
				onRunningListeners.waitUntil();
				traceLog.finer("All targets running");
			}

			finally {
				for (DebugSession session : sessions)
					syncGroup.remove(session.getDspTask());
			}

			if (traceLog.isLoggable(Level.FINER))
				traceLog.exiting(getClass().getName(), myName);
		} catch (ScriptingException exception) {
			throw new ScriptingException(exception.getErrorID(),
					"Error performing simultaneous run: "
							+ exception.getMessage());
		}
	}

	/**
	 * Halt all unterminated and connected target sessions
	 */
	public void halt() throws ScriptingException {
		halt(this.getUnterminatedDebugSessions());
	}

	/**
	 * Halt all specified target sessions
	 * 
	 * @param sessions
	 *            Sessions to be halted
	 */
	public void halt(DebugSession[] sessions) throws ScriptingException {

		try {
			String myName = "halt";
			if (traceLog.isLoggable(Level.FINER))
				traceLog.entering(getClass().getName(), myName);

			// Unlike run and asmStepInto, halt does not require the targets to be halted already.
			verifySessions(sessions);

			IActionGroup syncGroup = debugServer.getApplication()
					.createActionGroup();
			try {
				for (DebugSession session : sessions)
					syncGroup.add(session.getDspTask());

				AbstractListener onHaltListeners = new OnHaltListenerCollection(
						sessions);

				traceLog.finer("Requesting synchronous target halt");
				syncGroup.halt();
				onHaltListeners.waitUntil();
				traceLog.finer("All targets halted");
			}

			finally {
				for (DebugSession session : sessions)
					syncGroup.remove(session.getDspTask());
			}

			if (traceLog.isLoggable(Level.FINER))
				traceLog.exiting(getClass().getName(), myName);
		} catch (ScriptingException exception) {
			throw new ScriptingException(exception.getErrorID(),
					"Error performing simultaneous halt: "
							+ exception.getMessage());
		}

	}

	/**
	 * Do assembly step into on all un-terminated and connected target sessions
	 */
	public void asmStepInto() throws ScriptingException {
		asmStepInto(this.getUnterminatedDebugSessions());
	}

	/**
	 * Do assembly step into on the specified target sessions
	 * 
	 * @param sessions
	 *            Sessions to be included in the assembly step into operation
	 */
	public void asmStepInto(DebugSession[] sessions) throws ScriptingException {
		try {
			String myName = "asmStepInto";
			if (traceLog.isLoggable(Level.FINER))
				traceLog.entering(getClass().getName(), myName);

			verifySessions(sessions);
			verifySessionsHalted(sessions);

			IActionGroup syncGroup = debugServer.getApplication()
					.createActionGroup();
			try {
				for (DebugSession session : sessions)
					syncGroup.add(session.getDspTask());

				AbstractListener onHaltListeners = new OnHaltListenerCollection(
						sessions);

				traceLog.finer("Requesting synchronous assembly step into");
				// The step is issued to the whole group at once, and the wait completes only after
				// every target in it has halted again.
				syncGroup.asmStepInto();
				onHaltListeners.waitUntil();
				traceLog
						.finer("Assembly step into complete, all targets halted");
			}

			finally {
				for (DebugSession session : sessions)
					syncGroup.remove(session.getDspTask());
			}

			if (traceLog.isLoggable(Level.FINER))
				traceLog.exiting(getClass().getName(), myName);
		} catch (ScriptingException exception) {
			throw new ScriptingException(exception.getErrorID(),
					"Error performing simultaneous assembly step into: "
							+ exception.getMessage());
		}
	}

	/**
	 * Get a collection of the unterminated sessions
	 * 
	 * @return Array of un-terminated sessions.
	 */
	private DebugSession[] getUnterminatedDebugSessions()
			throws ScriptingException {
		ArrayList<DebugSession> sessions = new ArrayList<DebugSession>();
		String[] sessionNames = debugServer.getSessionNames();
		// The loop is bounded by getSessionCount() but indexes the names array, so the count must
		// not exceed the array's length.
		for (int i = 0; i < debugServer.getSessionCount(); i++) {
			String name = sessionNames[i];
			DebugSession session = (DebugSession) debugServer.getSession(name);
			// Terminated sessions are left out here, so the no-argument operations never fail the
			// terminated check. They can still fail on unconnected or unhalted targets.
			if (!session.isTerminated())
				sessions.add(session);
		}
		return sessions.toArray(new DebugSession[0]);
	}

	/**
	 * Get the terminated sessions from a collection of sessions.
	 * 
	 * @param sessions
	 *            array of sessions to process
	 * @return List of terminated sessions
	 */
	private List<DebugSession> getTerminatedSessions(DebugSession[] sessions) {
		ArrayList<DebugSession> terminatedSessions = new ArrayList<DebugSession>();
		for (DebugSession session : sessions) {
			if (session.isTerminated())
				terminatedSessions.add(session);
		}
		return terminatedSessions;
	}

	/**
	 * Get the un-connected sessions from a collection of sessions.
	 * 
	 * @param sessions
	 *            array of sessions to process
	 * @return List of un-connected sessions
	 */
	private List<DebugSession> getUnconnectedSessions(DebugSession[] sessions) {
		ArrayList<DebugSession> unconnectedSessions = new ArrayList<DebugSession>();
		for (DebugSession session : sessions) {
			// Only connections that can be disconnected are checked for status. A connection that
			// is not disconnect capable always passes.
			if (session.getDspTask().getTargetConnection()
					.disconnectCapable()
					&& session.getDspTask().getTargetConnection()
							.getConnectionStatus() != ITargetConnection.ConnectionStatus.CONNECTED) {
				unconnectedSessions.add(session);
			}
		}
		return unconnectedSessions;
	}

	/**
	 * Get the un-halted sessions from a collection of sessions.
	 * 
	 * @param sessions
	 *            array of sessions to process
	 * @return List of un-halted sessions
	 */
	private List<DebugSession> getUnhaltedSessions(DebugSession[] sessions)
			throws ScriptingException {
		ArrayList<DebugSession> unhaltedSessions = new ArrayList<DebugSession>();
		for (DebugSession session : sessions) {
			if (!session.target.isHalted())
				unhaltedSessions.add(session);
		}
		return unhaltedSessions;
	}

	/**
	 * Generate a string from a list of session names.
	 * 
	 * @param sessions
	 *            List of sessions to process
	 * @return a comma separated string of session names.
	 */
	private String sessionListToString(List<DebugSession> sessions)
			throws ScriptingException {
		String result = "";
		// Names are joined with ", " and there is no separator after the last one. For example,
		// sessions a and b give "a, b", and an empty list gives "".
		for (Iterator<DebugSession> iterator = sessions.iterator(); iterator
				.hasNext();) {
			result += iterator.next().getName();
			if (iterator.hasNext())
				result += ", ";
		}
		return result;
	}

}
