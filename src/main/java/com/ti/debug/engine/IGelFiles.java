/*
 * Declares an empty interface, adding no behaviour beyond its type.
 */
package com.ti.debug.engine;

public interface IGelFiles {
}
