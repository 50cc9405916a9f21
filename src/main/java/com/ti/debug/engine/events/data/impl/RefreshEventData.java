/*
 * Translates the debug server's numeric code into a refresh reason once, at construction, and
 * derives the refresh type from that reason. A target write keeps highlights and every other
 * reason gets a full refresh. It wraps no server object, so acquire and dispose do nothing and
 * isDisposed is always false.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.xpcom.interfaces.dsIRefreshEvents;

public class RefreshEventData  implements IRefreshEventData
{

	
	private final RefreshReason reason;
	
	
	/**
	 * An unknown code throws here, so no instance ever exists without a translated reason.
	 */
	public RefreshEventData(int numberEventData)
	{
		this.reason = translateReason(numberEventData);
	}
	
	// Maps the debug server's numeric refresh codes to refresh reasons
	private RefreshReason translateReason(int numberEventData)
	{
		// Only ten codes are mapped, so FrameChange and ExtendedMemoryChanged are never produced
		// by this class.
		switch(numberEventData)
		{
			case dsIRefreshEvents.enumTargetHalt:	return RefreshReason.TargetHalt;
			case dsIRefreshEvents.enumProgramLoad:	return RefreshReason.ProgramLoad;
			case dsIRefreshEvents.enumRestart:	return RefreshReason.Restart;
			case dsIRefreshEvents.enumTargetConnected:	return RefreshReason.TargetConnected;
			case dsIRefreshEvents.enumMemMapChanged:	return RefreshReason.MemMapChanged;
			case dsIRefreshEvents.enumSimModeChanged:	return RefreshReason.SimModeChanged;
			case dsIRefreshEvents.enumUserRequested:	return RefreshReason.UserRequested;
			case dsIRefreshEvents.enumNonDebugChange:	return RefreshReason.NonDebugChange;
			case dsIRefreshEvents.enumProbePointHit:	return RefreshReason.ProbePointHit;
			case dsIRefreshEvents.enumTargetWrite:	return RefreshReason.TargetWrite;
		}
		
		throw new RuntimeException( "Invalid refresh reason type" );
	}
	
	
	public RefreshReason getReasonForRefresh()
	{
		return this.reason;
	}
	
	public RefreshType getRefreshType()
	{
		if( RefreshReason.TargetWrite == this.reason )
		{
			return RefreshType.RetainHighlights;
		}
		else
		{
			return RefreshType.FullRefresh;
		}
	}

	public void acquire() 	{}
	public void dispose() 	{}	
	public boolean isDisposed() { return false; }


}
