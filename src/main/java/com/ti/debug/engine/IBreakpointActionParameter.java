/*
 * Breakpoint action parameter that adds nothing to IServerObject, so it is disposed and resolved
 * like other server objects.
 */
package com.ti.debug.engine;

public interface IBreakpointActionParameter extends IServerObject {
}
