package com.ti.debug.engine.framework;

import java.util.AbstractList;
import java.util.List;

/**
 * A read-only live list over an XPCOM collection: every call asks the wrapped object again.
 *
 * @param <T> element type
 * @param <U> wrapped collection interface
 */
public abstract class XpcomList<T, U> extends AbstractList<T> implements List<T>
{
	protected final U wrappedObject;

	protected XpcomList(U wrappedObject)
	{
		this.wrappedObject = wrappedObject;
	}
}
