/*
 * Indexed list of tasks; IDspBoard returns one for its debuggable tasks and one for its non-debug
 * tasks, read with getCount and getItem.
 */
package com.ti.debug.engine;

public interface IDspTasks {
	public int getCount();

	public IDspTask getItem(int index);
}
