/*
 * Interface without members, giving objects only a type.
 */
package com.ti.debug.engine;

public interface IType {
}
