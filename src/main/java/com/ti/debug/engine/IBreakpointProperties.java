/*
 * Breakpoint properties moved through IBreakpoint.getProperties and setProperties; only
 * IServerObject's dispose and resolve apply.
 */
package com.ti.debug.engine;

public interface IBreakpointProperties extends IServerObject {
}
