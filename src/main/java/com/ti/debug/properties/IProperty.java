package com.ti.debug.properties;

/**
 * One property of an IDebugProperties set.
 */
public interface IProperty {
}
