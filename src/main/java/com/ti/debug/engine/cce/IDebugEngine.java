package com.ti.debug.engine.cce;

import com.ti.debug.engine.IApplication;

/**
 * A debug engine; its factory hands out the shared instance.
 */
public interface IDebugEngine {

	public interface IFactory {
		/**
		 * Returns the shared engine, acquired for the caller.
		 */
		public IApplication createInstance() throws Exception;

		/**
		 * @return true while some caller holds the shared engine
		 */
		public boolean hasInstance();
	}
}
