package com.ti.debug.engine;

import com.ti.debug.engine.events.types.ISimpleEvent;

/**
 * A group whose operations can be run on all its tasks at the same time.
 */
public interface ISynchronousGroup extends IActionGroup {
	public boolean willOperationsBeSynchronous();
	public boolean canEnableSyncMode();
	public boolean isSyncModeEnabled();
	public void enableSyncMode(boolean enable);
	public ISimpleEvent onSyncModeDisabled();
}
