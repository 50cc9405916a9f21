/*
 * Interface with no members; code can only refer to objects through its type.
 */
package com.ti.debug.engine;

public interface ICacheTagRamReader {
}
