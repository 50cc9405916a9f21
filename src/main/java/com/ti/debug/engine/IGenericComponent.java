package com.ti.debug.engine;

/**
 * A component the application creates for each task once it is configured, and terminates when it
 * is deconfigured.
 */
public interface IGenericComponent {
	public void terminate() throws Exception;
}
