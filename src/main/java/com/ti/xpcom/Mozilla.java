package com.ti.xpcom;

import com.ti.xpcom.interfaces.dsILogger;
import com.ti.xpcom.interfaces.nsIComponentManager;
import com.ti.xpcom.internal.JavaComponentManager;

import java.io.File;
import java.io.IOException;

/**
 * The process-wide XPCOM run-time. Components are created by the pure-Java component manager of
 * the bin directory given to {@link #initialize(File)}.
 */
public class Mozilla {

	private static final Mozilla instance = new Mozilla();

	private nsIComponentManager componentManager = null;

	private Mozilla() {
	}

	public static Mozilla getInstance() {
		return instance;
	}

	/**
	 * Builds the component manager from <code>binDir/../components/javacomponents.txt</code>.
	 *
	 * @throws XPCOMException when that file cannot be read
	 */
	public synchronized void initialize(File binDir) {
		try {
			componentManager = new JavaComponentManager(binDir);
		} catch (IOException e) {
			throw new XPCOMException("Cannot read the components of " + binDir + ": " + e);
		}
	}

	public synchronized nsIComponentManager getComponentManager() {
		return componentManager;
	}

	/**
	 * Hands a message to the run-time's logger component.
	 */
	public void logMessage(int component, int level, int type, String message) {
		dsILogger logger = (dsILogger) getComponentManager().createInstanceByContractID(
				"@ti.com/DSLogger;1", null, dsILogger.DSILOGGER_IID);
		logger.logMessage(component, level, type, message);
	}
}
