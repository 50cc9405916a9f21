package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

/**
 * Fired when the target starts running and when it halts.
 */
public interface IRunControlEvents
{
	IObjectEvent onHalt();

	ISimpleEvent onRunning();
}
