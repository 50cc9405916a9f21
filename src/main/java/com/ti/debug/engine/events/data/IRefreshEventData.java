/*
 * Describes a refresh event by its reason and by how much of the current view state the refresh
 * keeps.
 */
package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

public interface IRefreshEventData extends IDisposable
{
	public static enum RefreshType
	{
		FullRefresh,
		
		/**
		 * RefreshEventData picks this only for target writes, and every other reason maps to
		 * FullRefresh.
		 */
		RetainHighlights
	}
	

	public static enum RefreshReason
	{
		TargetHalt,
		ProgramLoad,
		Restart,
		FrameChange,
		TargetConnected,
		MemMapChanged,
		ExtendedMemoryChanged,
		SimModeChanged,
		UserRequested,
		NonDebugChange,
		ProbePointHit,
		TargetWrite,
	}
	
	RefreshType getRefreshType();
	
	RefreshReason getReasonForRefresh();

}
