package com.ti.debug.engine.tracing;

import java.io.PrintStream;

/**
 * Provides the tracing configuration used by the TraceManager.
 */
public interface ITraceController {

  /**
   * @return The stream trace messages are printed to.
   */
  PrintStream getTraceStream();

  /**
   * Determines if a specific module debug trace option has been enabled.
   * 
   * @param traceCategory The category of the trace option.
   * @return True if the option has been enabled, false otherwise.
   */
  boolean isOptionEnabled(String traceCategory);
}
