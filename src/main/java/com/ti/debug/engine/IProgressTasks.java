package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * Raises an event when the debug server starts a long-running task.
 */
public interface IProgressTasks {
	public IObjectEvent<IEventData<IProgressTask>> onTaskStart();
}
