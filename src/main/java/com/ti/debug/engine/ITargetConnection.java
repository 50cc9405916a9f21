package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;

/**
 * The connection of a task to its target.
 */
public interface ITargetConnection {
	public enum ConnectionStatus {
		CONNECTED,
		DISCONNECTED
	}

	public boolean disconnectCapable();

	public ConnectionStatus getConnectionStatus();

	/**
	 * Same as getConnectionStatus.
	 */
	public ConnectionStatus getConnectionStatus2();

	/**
	 * Asynchronous: the listener gets true when the connect succeeded, false when it failed.
	 */
	public ICancelable targetConnect(IBooleanEventListener listener);

	/**
	 * Asynchronous: the listener is called when the disconnect completes.
	 */
	public ICancelable targetDisconnect(ISimpleEventListener listener);
}
