package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICallStackRequestor;
import com.ti.debug.engine.ICallStacks;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Scripting API for retrieving and analyzing call stacks
 */
public class CallStack extends APIContainer {
	CallStack(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
		super(environment, session);
		traceLog = Logger.getLogger(this.getClass().getName());
	}

	/**
	 * Stores register values that the user can supply to explicitly identify a particular frame
	 */
	public class RegisterContext {
		ICallStackRequestor.RegisterContext context = new ICallStackRequestor.RegisterContext();

		/**
		 * Private so scripts obtain instances only through createRegisterContext.
		 */
		private RegisterContext() {
		}

		/**
		 * Sets the value of a register for the current register context
		 *
		 * @param register The name of the register. This name must be the name that the core will use for
		 *                 this register, i.e. what appears in the IDE's register view. See the device's
		 *                 User's Guide for details.
		 * @param value    The numerical value of the register.
		 */
		public void set(String register, long value) {
			context.set(register, value);
		}

		/**
		 * Clears the current register context's values so none will be used in the stack trace
		 */
		public void clear() {
			context.clear();
		}
	}

	/**
	 * Creates a RegisterContext for use when calling getStackTrace()
	 */
	public RegisterContext createRegisterContext() {
		return new RegisterContext();
	}

	/**
	 * Prints the call stack in the console output.
	 */
	public void print() throws ScriptingException {
		final String myName = "print";

		// The level check skips building the trace entry when FINER logging is off.
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(this.getClass().getName(), myName, session);

		// print(Object) writes the call stack's toString text, the same string getStackTrace
		// returns.
		System.out.print(getCallStack());

		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(this.getClass().getName(), myName, session);
	}

	/**
	 * Gets the current call stack
	 *
	 * @return A string containing the call stack
	 */
	public String getStackTrace() throws ScriptingException {
		final String myName = "getStackTrace";

		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(this.getClass().getName(), myName, session);

		String ret = getCallStack().toString();

		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(this.getClass().getName(), myName, session);

		return ret;
	}

	/**
	 * Gets the current call stack using a register context
	 *
	 * @param context a register context containing the registers and their values to use
	 *                instead of looking up the register values online
	 * @return A string containing the call stack
	 */
	public String getStackTrace(RegisterContext context) throws ScriptingException {
		final String myName = "getStackTrace";

		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(this.getClass().getName(), myName, session);

		String ret = getCallStack(context).toString();

		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(this.getClass().getName(), myName, session);

		return ret;
	}

	private class AnalysisListener extends AbstractListener
			implements IObjectEventListener<IStackAnalysisEventData> {
		private AnalysisListener() {
			super(CallStack.this.traceLog, CallStack.this.session);
		}

		IStackAnalysisEventData data = null;

		private IStackAnalysisEventData getData() {
			return data;
		}

		@Override
		public void onEvent(IStackAnalysisEventData data) {
			// The data is stored before eventReceived so the waiting thread finds it once
			// released.
			this.data = data;
			eventReceived();
		}
	}

	/**
	 * Analyzes the stack memory range starting at the given address and prints each resulting
	 * call stack to the console output.
	 *
	 * @param spAddr    The address (as a number) of the stack pointer or base of the stack. This address is used
	 *                  as the start address of the stack's memory range to be analyzed.
	 * @param pageId    The ID for the memory page containing the stack. Must be a valid page index for the device.
	 * @param spRange   Specifies the span of the stack pointer range in memory units, relative to spAddr.
	 * @param showDebug If true, additional diagnostic information is output along with the analysis
	 */
	public void analyzeStackMemory(long spAddr, int pageId, int spRange, boolean showDebug)
			throws ScriptingException {

		final String myName = "analyzeStackMemory";

		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(this.getClass().getName(), myName, session);

		// Valid pages run from 0 to numberOfMemoryPages() - 1; with 2 pages, only 0 and 1 pass.
		// The check runs before the short cast below, so only an in-range index is narrowed.
		if (0 > pageId
				|| session.getDspUser().numberOfMemoryPages() <= pageId) {
			throw new ScriptingException(4021,
					"Invalid page number specified");
		}

		// A new listener per call keeps the result of one analysis from being read by another.
		AnalysisListener listener = new AnalysisListener();

		session.getDspTask().getStackAnalysis().analyze(
				session.getDspUser().createDspValue(
						IDspValue.Type.POINTER,
						spAddr),
				spRange, (short) pageId, showDebug,
				listener);

		// Blocks until onEvent has stored the result and called eventReceived, so getData below is
		// read only after the analysis has reported back.
		listener.waitUntil();

		IStackAnalysisEventData data = listener.getData();
		// Only an empty error message counts as success; any other text is passed to the script as
		// a ScriptingException with code 4021.
		if (0 != data.getErrorMessage().length()) {
			throw new ScriptingException(4021,
					data.getErrorMessage());
		}

		ICallStacks result = data.getResult();
		int count = result.getCount();

		// Each analyzed stack is printed with a blank line after it, so multiple stacks stay
		// visually separate.
		for (int i = 0; i < count; i++) {
			System.out.print(result.getItem(i));
			System.out.print("\n\n");
		}

		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(this.getClass().getName(), myName, session);
	}

	/**
	 * Analyzes the stack memory range without diagnostic output.
	 *
	 * @param spAddr  The address (as a number) of the stack pointer or base of the stack.
	 * @param pageId  The ID for the memory page containing the stack.
	 * @param spRange Specifies the span of the stack pointer range in memory units, relative to spAddr.
	 * @see #analyzeStackMemory(long, int, int, boolean)
	 */
	public void analyzeStackMemory(long spAddr, int pageId, int spRange)
			throws ScriptingException {
		analyzeStackMemory(spAddr, pageId, spRange, false);
	}

	class CallStackListener extends AbstractListener implements IObjectEventListener<ICallStackEventData> {
		private ICallStack callstack = null;
		private String errorMessage = null;

		CallStackListener() {
			super(CallStack.this.traceLog, CallStack.this.environment);
		}

		@Override
		public void onEvent(ICallStackEventData data) {
			// Both fields are set before eventReceived, because getCallStack reads them as soon as
			// the wait ends.
			errorMessage = data.getErrorMessage();
			callstack = data.getCallStack();
			eventReceived();
		}

		/**
		 * Blocks until the requestor answers. A null or empty error message means success, and the
		 * stored call stack is returned as delivered.
		 */
		public ICallStack getCallStack() throws ScriptingException {
			waitUntil();
			if ((null != errorMessage) && (0 != errorMessage.length()))
				throw new ScriptingException(4021,
						"Unable to build call stack: " + errorMessage);
			else
				return callstack;
		}
	}

	private ICallStack getCallStack() throws ScriptingException {
		CallStackListener callStackListener = new CallStackListener();

		// The listener is registered with the request itself, so getCallStack waits for this
		// request's answer only.
		session.getDspTask().getCallStackRequestor().requestCallStack(callStackListener);

		return callStackListener.getCallStack();
	}

	private ICallStack getCallStack(RegisterContext context) throws ScriptingException {
		CallStackListener callStackListener = new CallStackListener();

		// The wrapped requestor context is passed on, so values set or cleared through the script
		// object apply to this request.
		session.getDspTask().getCallStackRequestor().requestCallStackWithRegisterContext(context.context,
				callStackListener);

		return callStackListener.getCallStack();
	}
}
