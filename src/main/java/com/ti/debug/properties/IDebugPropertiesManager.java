package com.ti.debug.properties;

/**
 * Gives the debug properties sets of the debugger.
 */
public interface IDebugPropertiesManager {
}
