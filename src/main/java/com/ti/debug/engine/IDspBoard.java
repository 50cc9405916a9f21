package com.ti.debug.engine;

/**
 * A board: its debuggable tasks (CPUs) and its non-debug tasks.
 */
public interface IDspBoard {
	public IDspTasks getDspTasks();

	public IDspTasks getNonDebugTasks();
}
