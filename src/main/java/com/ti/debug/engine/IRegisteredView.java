/*
 * Empty interface declaring no operations of its own.
 */
package com.ti.debug.engine;

public interface IRegisteredView {
}
