package com.ti.debug.engine;

/**
 * The resets of a task.
 */
public interface IResetManager {
	public IAdvancedResets getAdvancedResets();
}
