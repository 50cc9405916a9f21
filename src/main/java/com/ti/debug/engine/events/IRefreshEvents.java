package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * Fired when views should refresh, with the reason.
 */
public interface IRefreshEvents
{
	IObjectEvent<IRefreshEventData> onRefresh();
}
