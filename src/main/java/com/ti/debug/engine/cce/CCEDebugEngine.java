package com.ti.debug.engine.cce;

import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.impl.Application;

import java.util.logging.Logger;

public class CCEDebugEngine extends Application implements IDebugEngine, ICCEDebugEngine {

	protected boolean exitPolling = false;
	
	/**
	 * Milliseconds the polling thread waits before each poll unless woken; default 50, overridable
	 * by this system property. A non-numeric value makes Integer.parseInt throw during class
	 * initialisation.
	 */
	private static final int WAIT_TIME_AFTER_DEBUGGER_ACCESS = Integer.parseInt(System.getProperty(
			"com.ti.debug.engine.cce.CCEDebugEngine.WAIT_TIME_AFTER_DEBUGGER_ACCESS", "50"));
	
	public static class Factory implements IDebugEngine.IFactory {

		/*
		 * @see IDebugEngine.IFactory#createInstance()
		 */
		@Override
		public IApplication createInstance() throws Exception {
			return CCEDebugEngine.createInstance();
		}

		/**
		 * Returns the shared instance without incrementing the reference count, so hasInstance()
		 * stays false unless something else acquired it.
		 */
		public IApplication createInstanceNoAddref() throws Exception {
			return CCEDebugEngine.createInstanceNoAddref();
		}

		/*
		 * @see IDebugEngine.IFactory#hasInstance()
		 */
		@Override
		public boolean hasInstance() {
			return CCEDebugEngine.hasLegacyInstance();
		}
	}

	private CCEDebugEngine() {
		super();
		
		traceLog = Logger.getLogger(getClass().getName());

		// The thread starts before instance() assigns the singleton, so its first passes see a
		// null instance and skip polling.
		pollingThread = new PollingThread();
		pollingThread.start();
	}

	public static synchronized IApplication instance() {
		if(null == instance) {
			instance = new CCEDebugEngine();
		}
		return instance;
	}

	public static synchronized IApplication createInstance() throws Exception {
		IApplication application = instance();

		application.acquire();

		return application;
	}

	public static synchronized IApplication createInstanceNoAddref() throws Exception {
		return instance();
	}

	/**
	 * Count of acquire() calls not yet matched by dispose(); createInstance() adds one,
	 * createInstanceNoAddref() adds none.
	 */
	private int nLegacyDisposeCount = 0;
	
	@Override
	public synchronized void dispose() {
		nLegacyDisposeCount--;
		
		/* If we get to 0 then fully de-configure */
		if(0 == nLegacyDisposeCount) {
			// Reached only by the dispose() that brings the count to exactly zero, and only
			// de-configures if still configured.
			if(isConfigured()) {
				deConfigure();
			}
		}		
	}	

	@Override
	public synchronized void acquire() {
		nLegacyDisposeCount++;
	}	

	protected static synchronized boolean hasLegacyInstance() {
		boolean hasInstance = false;

		if(null != instance) {
			CCEDebugEngine legacyInstance = (CCEDebugEngine)instance;

			if(0 < legacyInstance.nLegacyDisposeCount) {
				hasInstance = true;
			}
		}

		return hasInstance;
	}

	/**
	 * Background thread that repeatedly calls {@link #pollThreadMain()}.
	 */
	public class PollingThread extends Thread {

		private boolean pollOnce;
		
		/*
		 * Create a thread with an appropriate name, and mark it as a
		 * daemon thread so that it does not keep the VM alive.
		 */
		public PollingThread() {
			super("polling thread"); //$NON-NLS-1$
			setDaemon(true);
		}

		/**
		 * Wake up the polling thread (if it is sleeping) and make it poll
		 * once.
		 */
		public void wakeUp() {
			synchronized(this) {
				pollOnce = true;
				notifyAll();
			}
		}

		/*
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			// Time to wait between polls.  Note: zero means no extra wait.
			long waitInterval = 0;

			while(!exitPolling) {
				// Wait for the requested interval unless a poll was requested
				synchronized(this) {
					// Sleeps for the interval the previous poll returned; a pending or incoming
					// wakeUp() skips or cuts short this wait.
					if(waitInterval > 0 && !pollOnce) {
						try {
							wait(waitInterval);
						}
						catch (InterruptedException ie) {
						}
					}
				}

				// Check to see if we should exit:
				if(!exitPolling) {

					// Do the actual polling if an instance exists, and DebugEngine
					// has not started to exit...                    
					try {
						// The result of pollThreadMain becomes the next wait interval. Any
						// Throwable from polling is discarded so the loop keeps running.
						if((null != instance) && !exitPolling) {

							// Wait a short interval to prevent collisions
							synchronized(this) {
								if(!pollOnce) {
									try {
										wait(WAIT_TIME_AFTER_DEBUGGER_ACCESS);
									}
									catch (InterruptedException ie) {
									}
								}
							}
							pollOnce = false;

							// Do it!
							waitInterval = ((CCEDebugEngine)CCEDebugEngine.instance).pollThreadMain();
						}
					} catch(Throwable e) {
					}
				}
			}
		}
	};

	/**
	 * Return value is used by the polling thread as the wait, in milliseconds, before the next
	 * poll; zero means no extra wait.
	 */
	public long pollThreadMain() {
		return wrappedObject.pollThreadMain();
	}

}
