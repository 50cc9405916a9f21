package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IFlashProgrammerManager;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides the ability to perform various Flash-related operations.
 */

public class Flash extends APIContainer
{
	
	/**
	 * Every method dereferences this without a null check. A manager that
	 * getFlashProgrammerManager returns as null without throwing therefore surfaces later as a
	 * NullPointerException.
	 */
	private IFlashProgrammerManager flashProgrammerManager;
	public Options options;

	public Flash(ScriptingEnvironment environment, DebugSession session, String variantName, Options opt)
			throws ScriptingException
	{
		super(environment, session);

		// Created before the try block so the trace calls in every method have a logger even for
		// an instance built around an unusable manager.
		traceLog = Logger.getLogger(this.getClass().getName());

		try
		{
			// Any failure while getting the manager, including one thrown by getDspTask, becomes
			// error 4020, and the cause is not kept. options is assigned only when this lookup
			// succeeds.
			this.flashProgrammerManager = session.getDspTask().getFlashProgrammerManager();
			options = opt; 
		} 
		catch (Exception e)
		{
			// We failed for whatever reason we'll just notify the caller.
			this.flashProgrammerManager = null;
			throw new ScriptingException(4020, "Could not access flash manager");
		}
	}
	
	public boolean isFlashSupported() {
		String myName = "isFlashSupported";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName);
		}
		
		// Unlike the other methods, this one reports lack of support as false and never throws.
		boolean retVal = flashProgrammerManager.getTargetSupported();
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {
					this.session, retVal});
		}
		
		return retVal;
	}
	
	/**
	 * Executes a flash operation specified by opCode. Erase operations should
	 * generally be performed using the erase function to precheck to make
	 * sure that the user is connected to a target that supports Flash
	 * operations.
	 * 
	 * @param opCode
	 *            A string name for the operation name. Valid names can be found
	 *            using the listSupportedOperations method.
	 * @see #listSupportedOperations
	 * @see #erase
	 */
	public void performOperation(String opCode) throws ScriptingException
	{
		String myName = "performOperation";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, new Object[] {
					this.session, "opCode: " + opCode});
		}
		
		boolean retVal = false;
		
		/* Opcodes starting with "NCO_" are non-client operations, don't check for active target */
		if (!opCode.startsWith("NCO_")) {
			if (!flashProgrammerManager.getTargetSupported()) {
				throw new ScriptingException(4020, 
						"Target is not connected or does not support current Flash operation.");
			}
		}
		
		// The opcode string is handed through unchanged; no check is made against the list from
		// listSupportedOperations, so the manager alone decides whether a name is valid.
		retVal = flashProgrammerManager.performOperation(opCode);
		
		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");
		// The exit trace is written only on success. A thrown ScriptingException leaves an
		// entering trace with no matching exiting trace.
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(),
					myName, this.session);
		}
	}

	/**
	 * Lists the Flash operations supported by the current configuration.
	 * 
	 */
	public void listSupportedOperations() throws ScriptingException
	{
		String myName = "listSupportedOperations";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}
		
		// Every target-level method below fails with the same code 4020 both for an unsupported
		// target and for a failed operation. Callers can tell the two apart only by the message
		// text.
		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
										 "Target is not connected or does not support current Flash operation.");
		}
		// The list goes to standard output, not back to the caller, so a script cannot inspect it
		// programmatically.
		String opListStr = flashProgrammerManager.listSupportedOperation();
		System.out.println("Supported Opcodes:");
		System.out.println(opListStr);
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(), myName, this.session);
		}
	}

	/**
	 * Erases the Flash memory.
	 * 
	 */
	public void erase() throws ScriptingException
	{
		String myName = "erase";
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}
		
		boolean retVal = false;

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
										 "Target is not connected or does not support current Flash operation.");
		}
		// Erase is the same as performOperation("Erase"), including the required target check.
		retVal = flashProgrammerManager.performOperation("Erase");

		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(),
					myName, this.session);
		}
	}

	/**
	 * Calculates the checksums for Flash and OTP memories.
	 * 
	 */
	public void calculateChecksum() throws ScriptingException
	{
		String myName = "calculateChecksum";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}
		
		boolean retVal = false;

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		retVal = flashProgrammerManager.performOperation("CalculateChecksum");

		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");

		// Both values are read only after CalculateChecksum has reported success, so they reflect
		// that run and not an earlier one.
		int flashChecksum = flashProgrammerManager.getData("FLASHCHECKSUM");
		int otpChecksum =  flashProgrammerManager.getData("OTPCHECKSUM");

		// Integer.toHexString prints the int as unsigned hex without leading zeros. For example,
		// 255 gives "ff" and -1 gives "ffffffff".
		String flashCSStr = "Flash Checksum: " + Integer.toHexString(flashChecksum);
		String otpCSStr = "OTP Checksum: " + Integer.toHexString(otpChecksum);

		System.out.println(flashCSStr);
		System.out.println(otpCSStr);
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1} {2}", new Object[] {
					this.session, flashCSStr, otpCSStr });
		}
	}
	
	/**
	 * Gets the checksum for Flash memories.
	 * 
	 */
	public int getFlashChecksum() throws ScriptingException
	{
		String myName = "getFlashChecksum";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}
		
		boolean retVal = false;


		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				"Target is not connected or does not support current Flash operation.");
		}
	
		// Each call reruns the full CalculateChecksum operation before reading one value. Calling
		// getFlashChecksum and then getOTPChecksum therefore runs it twice. calculateChecksum gets
		// both values from a single run.
		retVal = flashProgrammerManager.performOperation("CalculateChecksum");
	
		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
		"Error executing Flash operation.");
		
		int result = flashProgrammerManager.getData("FLASHCHECKSUM");
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", 
					new Object[] { this.session, result });
		}
		
		return result;
	}
	
	/**
	 * Gets the checksum for One Time Programmable (OTP) memories.
	 * 
	 */
	public int getOTPChecksum() throws ScriptingException
	{
		String myName = "getOTPChecksum";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}
		
		boolean retVal = false;
	

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				"Target is not connected or does not support current Flash operation.");
		}
	
		retVal = flashProgrammerManager.performOperation("CalculateChecksum");
	
		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
		"Error executing Flash operation.");
		
		int result = flashProgrammerManager.getData("OTPCHECKSUM");
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", 
					new Object[] { this.session, result });
		}
		
		return result;
	}
	
	/**
	 * Performs a depletion recovery operation on the flash.
	 * 
	 */
	public void depletionRecovery() throws ScriptingException
	{
		String myName = "depletionRecovery";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}

		boolean retVal = false;

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		retVal = flashProgrammerManager.performOperation("DepletionRecovery");

		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(),
					myName, this.session);
		}
	}

	/**
	 * Programs the flash password for the current target.
	 * 
	 */
	public void programPassword() throws ScriptingException
	{
		String myName = "programPassword";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}

		boolean retVal = false;

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		retVal = flashProgrammerManager.performOperation("ProgramPassword");
		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(),
					myName, this.session);
		}
	}

	/**
	 * Lock the access to the Flash Memories. 
	 */
	public void lock() throws ScriptingException
	{
		String myName = "lock";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}

		boolean retVal = false;

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		retVal = flashProgrammerManager.performOperation("Lock");
		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(),
					myName, this.session);
		}
	}

	/**
	 * Unlock the access to the Flash Memories.
	 */
	public void unlock() throws ScriptingException
	{
		String myName = "unlock";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}

		boolean retVal = false;

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		retVal = flashProgrammerManager.performOperation("Unlock");
		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(),
					myName, this.session);
		}
	}

	/**
	 * Starts a Frequency Test.
	 */
	public void startFrequencyTest() throws ScriptingException
	{
		String myName = "startFrequencyTest";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}

		boolean retVal = false;

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		retVal = flashProgrammerManager.performOperation("FrequencyTest");
		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(),
					myName, this.session);
		}
	}

	/**
	 * Ends a Frequency Test.
	 */
	public void endFrequencyTest() throws ScriptingException
	{
		String myName = "endFrequencyTest";
		
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.entering(this.getClass().getName(), myName, this.session);
		}

		boolean retVal = false;

		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		// This is a separate opcode from "FrequencyTest" and does not check that a test was
		// started.
		retVal = flashProgrammerManager.performOperation("EndFrequencyTest");

		// Throw an exception if every step isn't as expected
		if (!retVal)
			throw new ScriptingException(4020, 
					"Error executing Flash operation.");
		if (this.traceLog.isLoggable(Level.FINER)) {
			this.traceLog.exiting(this.getClass().getName(),
					myName, this.session);
		}
	}

	/**
	 * Starts a multiload by switching the flash programmer into multiload mode.
	 */
	public void multiloadStart() throws ScriptingException {
		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		// This only switches the manager's mode. No success value is checked, and neither this
		// method nor multiloadEnd writes trace entries.
		flashProgrammerManager.multiLoadMode(true);
	}

	/**
	 * End a multiload. 
	 */
	public void multiloadEnd() throws ScriptingException {
		
		if (!flashProgrammerManager.getTargetSupported()) {
			throw new ScriptingException(4020, 
				 "Target is not connected or does not support current Flash operation.");
		}

		// This does not check whether multiloadStart was called first, so ending a multiload that
		// was never started still reaches the manager.
		flashProgrammerManager.multiLoadMode(false);
	}
	
}
