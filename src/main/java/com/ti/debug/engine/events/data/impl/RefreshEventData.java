package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IRefreshEventData;

public class RefreshEventData  implements IRefreshEventData
{

	
	private final RefreshReason reason;
	
	
	/**
	 * Unknown codes throw from here, so no instance ever holds an invalid reason.
	 */
	public RefreshEventData(int numberEventData)
	{
		this.reason = translateReason(numberEventData);
	}
	
	// Maps the debug server's numeric refresh codes to refresh reasons
	private RefreshReason translateReason(int numberEventData)
	{
		switch(numberEventData)
		{
			case 0:		return RefreshReason.TargetHalt;
			case 1:		return RefreshReason.ProgramLoad;
			case 2:		return RefreshReason.Restart;
			case 3:		return RefreshReason.TargetConnected;
			case 4:		return RefreshReason.MemMapChanged;
			case 6:		return RefreshReason.SimModeChanged;
			case 7:		return RefreshReason.UserRequested;
			case 8:		return RefreshReason.NonDebugChange;
			case 9:		return RefreshReason.ProbePointHit;
			case 10:	return RefreshReason.TargetWrite;
		}
		
		// Reached for any unlisted code, including 5 and negatives. No code maps to FrameChange or
		// ExtendedMemoryChanged.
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

	/**
	 * Holds no wrapped object, so acquire and dispose do nothing and it never reports itself
	 * disposed.
	 */
	public void acquire() 	{}
	public void dispose() 	{}	
	public boolean isDisposed() { return false; }


}
