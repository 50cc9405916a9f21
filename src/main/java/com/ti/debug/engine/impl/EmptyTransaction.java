package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.framework.Disposable;

/**
 * A transaction that waits for nothing: the debugger may be accessed at once.
 */
public class EmptyTransaction extends Disposable implements ITransaction
{
}
