package com.ti.debug.engine.tracing;

/**
 * Fires canned and simple trace strings as events to registered listeners; held by the
 * TraceManager.
 */
public class TraceNotifier {
}
