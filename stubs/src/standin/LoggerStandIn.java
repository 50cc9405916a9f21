/*
 * Stand-in for the debug server's process-wide logger (@ti.com/DSLogger;1): an enabled flag that
 * raises onEnabledChanged, a destination (a file, "stdout", or "" for none) and an optional
 * in-memory buffer that writeBufferedOutput flushes to the destination.
 */
package standin;

import com.ti.xpcom.interfaces.dsILogger;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Every creation returns the one shared instance, ignoring the delegate. Each message becomes a
 * line "[component:level:type] message"; while buffering, a line that would exceed maxBufferSize
 * is dropped; file output is appended, failures going to standard error.
 */
public class LoggerStandIn implements dsILogger {

	private static final LoggerStandIn instance = new LoggerStandIn();

	private final Event onEnabledChanged = new Event();
	private boolean enabled = false;
	private String logFile = "";
	private StringBuilder buffer = null;
	private long maxBufferSize;

	public static nsISupports NSCreateInstanceByContractID(nsISupports delegate, String iid) {
		return instance.queryInterface(iid);
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSILOGGER_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	@Override
	public synchronized boolean isEnabled() {
		return enabled;
	}

	@Override
	public void enable(boolean enable) {
		synchronized (this) {
			if (enable == enabled)
				return;
			enabled = enable;
		}
		onEnabledChanged.fire();
	}

	@Override
	public dsISimpleEvent onEnabledChanged() {
		return onEnabledChanged;
	}

	@Override
	public synchronized void redirect(String fileName) {
		logFile = fileName;
	}

	@Override
	public synchronized String getLogFile() {
		return logFile;
	}

	@Override
	public synchronized void bufferInMemory(long maxBufferSize) {
		this.maxBufferSize = maxBufferSize;
		buffer = new StringBuilder();
	}

	@Override
	public synchronized void writeBufferedOutput() {
		if (null != buffer) {
			write(buffer.toString());
			buffer = null;
		}
	}

	@Override
	public synchronized void logMessage(int component, int level, int type, String message) {
		String line = "[" + component + ":" + level + ":" + type + "] " + message + System.lineSeparator();
		if (null == buffer)
			write(line);
		else if (buffer.length() + line.length() <= maxBufferSize)
			buffer.append(line);
	}

	private void write(String text) {
		if ("stdout".equals(logFile)) {
			System.out.print(text);
		} else if (!logFile.isEmpty()) {
			try (Writer writer = new FileWriter(logFile, true)) {
				writer.write(text);
			} catch (IOException e) {
				System.err.println("Cannot write the log " + logFile + ": " + e.getMessage());
			}
		}
	}
}
