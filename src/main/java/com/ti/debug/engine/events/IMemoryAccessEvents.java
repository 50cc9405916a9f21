/*
 * Exposes one boolean event that is raised when extended memory changes.
 */
package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IBooleanEvent;

public interface IMemoryAccessEvents
{
	IBooleanEvent onExtMemoryChanged();
}
