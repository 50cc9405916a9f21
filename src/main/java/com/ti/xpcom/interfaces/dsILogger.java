package com.ti.xpcom.interfaces;

/**
 * The run-time's logger: one per process.
 */
public interface dsILogger extends nsISupports {
  public static final String DSILOGGER_IID =
    "{88de5d06-9f14-4628-bc1c-9cef687a039e}";

  public boolean isEnabled();

  public void enable(boolean enable);

  public dsISimpleEvent onEnabledChanged();

  /**
   * Sends the log to this file; "stdout" for the standard output, "" to stop.
   */
  public void redirect(String fileName);

  public String getLogFile();

  public void bufferInMemory(long maxBufferSize);

  public void writeBufferedOutput();

  public void logMessage(int component, int level, int type, String message);
}
