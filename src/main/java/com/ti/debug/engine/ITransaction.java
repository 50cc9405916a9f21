package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * A transaction with the debug server; disposing the last reference ends it.
 */
public interface ITransaction extends IDisposable {
}
