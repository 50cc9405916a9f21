package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * An object of the debug server, reference counted through {@link IDisposable}.
 */
public interface IServerObject extends IDisposable {
	/**
	 * @return the implementation object behind this interface
	 */
	public Object resolve();
}
