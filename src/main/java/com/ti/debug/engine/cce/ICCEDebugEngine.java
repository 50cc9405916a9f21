package com.ti.debug.engine.cce;

/**
 * The engine polled by a background thread.
 */
public interface ICCEDebugEngine {
}
