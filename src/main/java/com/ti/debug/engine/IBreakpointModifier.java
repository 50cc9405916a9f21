/*
 * Declares no methods, so instances can only be held and passed as this type.
 */
package com.ti.debug.engine;

public interface IBreakpointModifier {
}
