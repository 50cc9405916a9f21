/*
 * Declares a debugger breakpoint: its type, its enabled, system and intrusive flags, its group, a
 * unique id, its properties and its resolved locations. On top of these it carries a logical
 * condition, a skip count and an action, along with cloning, equality checks and serialization to
 * a string.
 */
package com.ti.xpcom.interfaces;

public interface dsIBreakpoint extends dsIImplementationComparable
{
    public final static String DSIBREAKPOINT_IID = "{da9b43a9-6e40-4741-94d9-35a54435725a}";

    /**
     * Each icon constant is a separate bit, from 1 up to 512, so several can be combined in one
     * int. For example, ENABLED and HARDWARE together give 3.
     */
    public final static int BREAKPOINT_ICON_ENABLED = 1;

    public final static int BREAKPOINT_ICON_HARDWARE = 2;

    public final static int BREAKPOINT_ICON_INTRUSIVE = 4;

    public final static int BREAKPOINT_ICON_COUNTER = 8;

    public final static int BREAKPOINT_ICON_WATCHPOINT = 16;

    public final static int BREAKPOINT_ICON_READ_WATCHPOINT = 32;

    public final static int BREAKPOINT_ICON_WRITE_WATCHPOINT = 64;

    public final static int BREAKPOINT_ICON_NON_DEFAULT_ACTION = 128;

    public final static int BREAKPOINT_ICON_CONDITIONAL = 256;

    public final static int BREAKPOINT_ICON_UNRESOLVED = 512;

    public int getType();

    public void setType(int pType);

    public boolean getIsEnabled();

    public boolean getIsSystem();

    public void setIsSystem(boolean pIsSystem);

    public String getBreakpointGroup();

    public void setBreakpointGroup(String pBreakpointGroup);

    public int getUniqueIdentifier();

    public boolean getIsIntrusive();

    public dsIBreakpointProperties getBreakpointProperties();

    public void setBreakpointProperties(dsIBreakpointProperties pProperties);

    public String getLogicalCondition();

    public void setLogicalCondition(String pCondition);

    public boolean getPrecisePCBreak();

    /**
     * The setter takes a breakpoint location, while getPrecisePCBreak reports only a boolean.
     */
    public void setPrecisePCBreak(dsIBreakpointLocation pTargetLocation);

    public dsIBreakpointLocations getLocations();

    public dsIBreakpoint createClone();

    public void setLogicalSkipCount(int pCount);

    public int getLogicalSkipCount(int[] pRemaining);

    public void setLogicalAction(
        dsIBreakpointActionParameter pParam, dsIBreakpointActionListener pAction);

    public dsIBreakpointActionListener getLogicalAction(
        dsIBreakpointActionParameter[] pParam);

    public boolean isEqual(dsIBreakpoint pOther);

    /**
     * pError is a one-element out array.
     */
    public String getSerializationData(String[] pError);

    /**
     * Replaces the location at the given index among those returned by getLocations.
     */
    public void setLocation(int pIndex, dsIBreakpointLocation pLocation);

    public boolean getIsAdded();

    public boolean getInLastDebugState();

    public void setInLastDebugState(boolean pInLastDebugState);

    public int getDescriptionBitfield();
}
