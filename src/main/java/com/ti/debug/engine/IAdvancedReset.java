package com.ti.debug.engine;

/**
 * One reset of a task.
 */
public interface IAdvancedReset {
	public void issueReset();
}
