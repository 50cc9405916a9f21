package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IStringEvent;

/**
 * Console output of the program running on the target.
 */
public interface ITargetOutput
{
	IStringEvent onStdOut();

	IStringEvent onStdErr();
}
