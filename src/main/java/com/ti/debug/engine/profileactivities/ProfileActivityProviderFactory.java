package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.impl.Application;

/**
 * Generates the profile activity providers of a configured application and destroys them when it
 * is deconfigured.
 */
public class ProfileActivityProviderFactory {

	private static final ProfileActivityProviderFactory factory = new ProfileActivityProviderFactory();

	/** The application whose providers exist, null when none do. */
	private Application application = null;

	private ProfileActivityProviderFactory() {
	}

	public static ProfileActivityProviderFactory getFactory() {
		return factory;
	}

	public synchronized void generateActivityProviders(Application application) {
		this.application = application;
	}

	public synchronized void destroyActivityProviders() {
		application = null;
	}
}
