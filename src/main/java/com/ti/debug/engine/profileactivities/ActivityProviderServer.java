/*
 * Provides one process-wide IActivityProviderServer, built when the class loads; the private
 * constructor stops any other instance from being made.
 */
package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IActivityProviderServer;

/**
 * The process-wide server of profile activity providers.
 */
public class ActivityProviderServer implements IActivityProviderServer {

	private static final ActivityProviderServer instance = new ActivityProviderServer();

	private ActivityProviderServer() {
	}

	public static ActivityProviderServer getActivityProviderServer() {
		return instance;
	}
}
