/*
 * Presents a dsIBreakpoint handle, held in the inherited wrappedObject, as an IBreakpoint by
 * forwarding each call to that handle. Engine-side arguments such as action parameters, properties
 * and locations are resolved or cast to their implementation classes so their own wrapped handles
 * can be passed down. Results from the handle are wrapped in new implementation objects on the way
 * out. The flag queries at the end all read the same description bitfield and each tests a single
 * bit. There are two copy paths: getClone asks the handle for a separate clone, while createClone
 * obtains another interface reference to the same object through queryInterface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointActionListener;
import com.ti.debug.engine.IBreakpointActionParameter;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointLocations;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.framework.ICloneableWrapper;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointActionListener;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;
import com.ti.xpcom.interfaces.dsIBreakpointLocations;

/**
 * Implementation of IBreakpoint.
 */
public class Breakpoint extends ImplementationComparable<dsIBreakpoint> implements IBreakpoint, ICloneableWrapper
{
    // Constructor
    // @param breakpoint	dsIBreakpoint to be wrapped
    public Breakpoint(dsIBreakpoint breakpoint)
    {
        // Hands the handle to the base class; every method below reaches it again through
        // wrappedObject.
        super(breakpoint);
    }

    /*----------------------------------------------------------------------*
     |                        Standardized Methods                          |
     *----------------------------------------------------------------------*/

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#equalTo(com.ti.debug.engine.IBreakpoint)
     */
    @Override
    public boolean equalTo(IBreakpoint otherBreakpoint)
    {
        // Compares only the identifiers returned by getIdentifier; isEqual instead lets the
        // underlying handles compare themselves.
        return getIdentifier() == otherBreakpoint.getIdentifier();
    }

    /**
     * Creates a clone of this breakpoint.
     * <p>
     * The clone allocates another underlying CCS breakpoint handle.
     * Changes made to one instance do not effect the other instance.
     * <p>The caller may discard this IBreakpoint object
     * by calling dispose(). After disposing a IBreakpoint object it may
     * no longer be used. 
     * 
     * @return clone of this IBreakpoint
     */
    @Override
    public IBreakpoint getClone()
    {
        // Stays null when the handle cannot produce a clone, so callers must check the result
        // before using it.
        IBreakpoint theClone = null;
        // Produces a second underlying breakpoint rather than another reference to this one, so
        // later changes to either side do not reach the other.
        dsIBreakpoint clone = wrappedObject.createClone();
        if(clone != null)
        {
            theClone = new Breakpoint(clone);
        }
        return theClone;
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getGroup()
     */
    @Override
    public String getGroup()
    {
        return wrappedObject.getBreakpointGroup();
    }
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getIdentifier()
     */
    @Override
    public int getIdentifier()
    {
        return wrappedObject.getUniqueIdentifier();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getLogicalAction(com.ti.debug.engine.IBreakpointActionParameter[])
     */
    @Override
    public IBreakpointActionListener getLogicalAction(IBreakpointActionParameter[] param)
    {
    	// Get the real action listener from the breakpoint.  It also supplies the parameter to that action.
    	dsIBreakpointActionParameter[] realActionParam = {null};
    	// realActionParam is a one-slot out-parameter that the underlying call fills alongside
    	// returning the listener.
    	dsIBreakpointActionListener realListener = wrappedObject.getLogicalAction(realActionParam);
    	
    	if (null != realListener)
    	{
	    	// An empty param array is allowed; in that case the parameter is dropped and only the
	    	// wrapped listener is returned.
	    	if (param.length > 0)
	    	{
	    		// A null parameter is reported as null rather than wrapped, so callers never
	    		// receive a wrapper around nothing.
	    		if (null != realActionParam[0])
	    		{
	    			param[0] = new BreakpointActionParameter(realActionParam[0]);
	    		}
	    		else
	    		{
	    			param[0] = null;
	    		}
	    	}
	    	
	    	// Wrap with an engine action listener.
	    	return new BreakpointActionListener(realListener);
    	}
    	else
    	{
    		// Clears slot 0 even when there is no action, so a caller reusing an array never sees
    		// a stale parameter from an earlier call; for example, passing a one-element array
    		// gives param[0] == null and a null return.
    		if (param.length > 0)
    		{
    			param[0] = null;
    		}
    		
    		return null;
    	}
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getLogicalCondition()
     */
    @Override
    public String getLogicalCondition()
    {
        return wrappedObject.getLogicalCondition();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getLogicalSkipCount(int[])
     */
    @Override
    public int getLogicalSkipCount(int[] countRemaining)
    {
        // countRemaining is passed straight through as an out-parameter for the underlying call to
        // fill.
        return wrappedObject.getLogicalSkipCount(countRemaining);
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getProperties()
     */
	@Override
	public IBreakpointProperties getProperties() {
		// Builds a new wrapper on every call, so two calls give two distinct property objects.
		return new BreakpointProperties(wrappedObject.getBreakpointProperties());
	}
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getSystem()
     */
    @Override
    public boolean getSystem()
    {
        return wrappedObject.getIsSystem();
    }
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getType()
     */
    @Override
    public int getType()
    {
        return wrappedObject.getType();
    }
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#isEnabled()
     */
    @Override
    public boolean isEnabled()
    {
        return wrappedObject.getIsEnabled();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#isEqual(com.ti.debug.engine.IBreakpoint)
     */
    @Override
    public boolean isEqual(IBreakpoint pBreakpoint)
    {
        
        // The argument must resolve() to this Breakpoint class; any other IBreakpoint
        // implementation fails the cast with a ClassCastException.
        return wrappedObject.isEqual(((Breakpoint) pBreakpoint.resolve()).getWrappedBreakpoint());
    }
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#setGroup(java.lang.String)
     */
	@Override	
    public void setGroup(String group)
    {
        wrappedObject.setBreakpointGroup(group);
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#setLogicalAction(com.ti.debug.engine.IBreakpointActionParameter, com.ti.debug.engine.IBreakpointActionListener)
     */
    @Override
    public boolean setLogicalAction(IBreakpointActionParameter param, IBreakpointActionListener listener)
    {
        // The parameter is resolved before the cast, but the listener is cast directly, so it must
        // already be a BreakpointActionListener. The method returns true once the underlying call
        // comes back.
        wrappedObject.setLogicalAction(((BreakpointActionParameter) param.resolve()).getWrappedBreakpointActionParameter(),
        							   ((BreakpointActionListener) listener).getWrappedBreakpointActionListener());
        return true;
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#setLogicalCondition(java.lang.String)
     */
    @Override
    public boolean setLogicalCondition(String condition)
    {
        wrappedObject.setLogicalCondition(condition);
        // Returns true whenever the underlying call returns; nothing from that call is checked
        // here.
        return true;
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#setLogicalSkipCount(int)
     */
    @Override
    public void setLogicalSkipCount(int nCount)
    {
        wrappedObject.setLogicalSkipCount(nCount);
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#setProperties(com.ti.debug.engine.IBreakpointProperties)
     */
    @Override
	public boolean setProperties(IBreakpointProperties properties)
    {
		// The argument must resolve() to BreakpointProperties so that its wrapped handle can be
		// handed down; the result is true once the underlying call returns.
		wrappedObject.setBreakpointProperties(((BreakpointProperties)properties.resolve()).getWrappedBreakpointProperties());
		return true;
	}
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#setSystem(boolean)
     */
    @Override
	public void setSystem(boolean bSystem)
    {
        wrappedObject.setIsSystem(bSystem);
    }
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#setType(int)
     */
    @Override
	public void setType(int type)
    {
    	wrappedObject.setType(type);
    }
	
    /*----------------------------------------------------------------------*
     |                               Lifespan                               |
     *----------------------------------------------------------------------*/

    @Override
    public void finalDispose()
    {
        // Releases the wrapped handle; per the getClone contract, the object may no longer be used
        // after it is disposed.
        disposeSingleWrappedInterface(wrappedObject);
    }

    /*----------------------------------------------------------------------*
     |                        Implementation Specific                       |
     *----------------------------------------------------------------------*/

    // Get the wrapped dsIBreakpoint for this IBreakpoint
    // @return Breakpoint's internal dsIBreakpoint
    dsIBreakpoint getWrappedBreakpoint()
    {
        // Package-level accessor that isEqual uses to reach the other breakpoint's handle.
        return wrappedObject;
    }

    @Override
    public IBreakpointLocations getLocations()
    {
        // The underlying call may return null, and null is passed on unwrapped.
        dsIBreakpointLocations realLocations = wrappedObject.getLocations();
    	IBreakpointLocations locations = null;
    	if(null != realLocations)
    	{
    		locations = new BreakpointLocations(realLocations);
    	}
    	return locations;
    }
     
    @Override
    public void setPrecisePCBreak(IBreakpointLocation pLocation)
    {
    	// The location must resolve() to BreakpointLocation so that its wrapped handle can be
    	// handed down.
    	wrappedObject.setPrecisePCBreak(((BreakpointLocation)pLocation.resolve()).getWrappedBreakpointLocation());
    }

    @Override
    public boolean getPrecisePCBreak()
    {
        return wrappedObject.getPrecisePCBreak();
    }

    @Override
    public String getSerializationData() throws IBreakpointManager.BreakpointException
    {
        // Single-slot out-parameter that the underlying call fills with error text.
        String[] xmlError = new String[1];
        String serializationData = wrappedObject.getSerializationData(xmlError);
        // An empty error string means success; any other text, for example a parse message, is
        // thrown as a BreakpointException carrying exactly that text, and the serialization data
        // is discarded.
        if(xmlError[0].length() != 0)
        {
            throw new IBreakpointManager.BreakpointException(xmlError[0]);
        }

        return serializationData;
    }

    @Override
    public boolean isAdded() 
    {
        return wrappedObject.getIsAdded();
    }

    @Override
    public void setLocation(int index, IBreakpointLocation location) 
    {
        // Unlike setPrecisePCBreak, the location is cast without resolve(), so it must already be
        // a BreakpointLocation.
        wrappedObject.setLocation(index, ((BreakpointLocation) location).getWrappedObject());
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.framework.ICloneableWrapper#createClone()
     */
	@Override
	public Breakpoint createClone()
	{
		// Wraps a fresh interface reference to the same underlying breakpoint, so changes made
		// through either wrapper affect the same breakpoint, unlike getClone.
		return new Breakpoint((dsIBreakpoint) wrappedObject.queryInterface(dsIBreakpoint.DSIBREAKPOINT_IID));
	}
	
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#getInLastDebugState()
     */
    @Override
	public boolean getInLastDebugState()
	{
        return wrappedObject.getInLastDebugState();
	}    
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.IBreakpoint#setInLastDebugState(boolean)
     */
    @Override
	public void setInLastDebugState(boolean inLastDebugState)
    {
    	wrappedObject.setInLastDebugState(inLastDebugState);
    }
    
    /*----------------------------------------------------------------------*
     |                        Breakpoint Description                        |
     *----------------------------------------------------------------------*/

    private int getDescriptionBitfield()
    {
    	// Re-read from the handle on every call, so each flag test below reflects the breakpoint's
    	// current state.
    	return wrappedObject.getDescriptionBitfield();
    }
    
    @Override
    public int getBitfieldForIcon()
    {
    	// Returns the full bitfield so that icon code can decode several flags in a single read.
    	return getDescriptionBitfield();
    }
        
    @Override
    public boolean hasNonDefaultAction()
    {
    	// Each flag test masks one bit; for example, with only BREAKPOINT_ICON_CONDITIONAL set,
    	// isConditional returns true and this method returns false.
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_NON_DEFAULT_ACTION);
    }

    @Override
    public boolean isConditional()
    {
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_CONDITIONAL);
    }

    @Override
    public boolean isCounter()
    {
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_COUNTER);
    }

    @Override
    public boolean isHardware()
    {
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_HARDWARE);
    }

    @Override
    public boolean isIntrusive()
    {
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_INTRUSIVE);
    }

    @Override
    public boolean isReadWatchpoint()
    {
    	// The read, write and general watchpoint flags are separate bits, so each is tested on its
    	// own rather than derived from the others.
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_READ_WATCHPOINT);
    }

    @Override
    public boolean isWatchpoint()
    {
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_WATCHPOINT);
    }

    @Override
    public boolean isWriteWatchpoint()
    {
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_WRITE_WATCHPOINT);
    }

    @Override
    public boolean hasUnresolvedSymbolFile()
    {
    	// Set in the same bitfield when the breakpoint's symbol file is flagged as unresolved.
    	return 0 != (getDescriptionBitfield() & dsIBreakpoint.BREAKPOINT_ICON_UNRESOLVED);
    }
}
