package com.ti.debug.engine;

/**
 * The resets a task offers.
 */
public interface IAdvancedResets {
	public IAdvancedReset getDefaultReset();
}
