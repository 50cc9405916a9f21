package com.ti.debug.engine;

/**
 * A breakpoint of the debug server: its type, locations, condition, skip count, action and
 * properties. The is.../has... flags each read one bit of the bitfield that getBitfieldForIcon
 * returns whole.
 */
public interface IBreakpoint extends IServerObject
{
	/**
	 * @return true when the other breakpoint has the same identifier
	 */
	public boolean equalTo(IBreakpoint otherBreakpoint);

	/**
	 * @return true when the server finds both breakpoints equal
	 */
	public boolean isEqual(IBreakpoint otherBreakpoint);

	/**
	 * @return a clone with its own server breakpoint, or null
	 */
	public IBreakpoint getClone();

	public int getIdentifier();

	public int getType();
	public void setType(int type);

	public String getGroup();
	public void setGroup(String group);

	public boolean getSystem();
	public void setSystem(boolean system);

	public boolean isEnabled();
	public boolean isAdded();

	public boolean getInLastDebugState();
	public void setInLastDebugState(boolean inLastDebugState);

	public IBreakpointLocations getLocations();
	public void setLocation(int index, IBreakpointLocation location);

	public boolean getPrecisePCBreak();
	public void setPrecisePCBreak(IBreakpointLocation location);

	public String getLogicalCondition();
	public boolean setLogicalCondition(String condition);

	/**
	 * @param countRemaining one-element out array that receives the remaining count
	 */
	public int getLogicalSkipCount(int[] countRemaining);
	public void setLogicalSkipCount(int count);

	/**
	 * @param param one-element out array that receives the action's parameter
	 * @return the action, or null when there is none
	 */
	public IBreakpointActionListener getLogicalAction(IBreakpointActionParameter[] param);
	public boolean setLogicalAction(IBreakpointActionParameter param, IBreakpointActionListener listener);

	public IBreakpointProperties getProperties();
	public boolean setProperties(IBreakpointProperties properties);

	/**
	 * @throws IBreakpointManager.BreakpointException with the server's error text
	 */
	public String getSerializationData() throws IBreakpointManager.BreakpointException;

	public int getBitfieldForIcon();
	public boolean hasNonDefaultAction();
	public boolean hasUnresolvedSymbolFile();
	public boolean isConditional();
	public boolean isCounter();
	public boolean isHardware();
	public boolean isIntrusive();
	public boolean isWatchpoint();
	public boolean isReadWatchpoint();
	public boolean isWriteWatchpoint();
}
