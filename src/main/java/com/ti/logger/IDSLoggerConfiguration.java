package com.ti.logger;

import java.io.File;
import java.io.IOException;

/**
 * Where and whether the debug server's log is written.
 */
public interface IDSLoggerConfiguration
{
	public boolean isEnabled();

	public void enable(boolean f);

	public void setLogFile(File file) throws IOException;

	public void redirectToStdOut(boolean fEnable);

	public File getLogFile();

	public void bufferInMemory(long maxBufferSize);

	public void writeBufferedOutput();
}
