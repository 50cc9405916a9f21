/*
 * Presents a dsIBreakpointLocation, which can be address-, source- or symbol-based, as an
 * IBreakpointLocation, mostly by direct forwarding. The deprecated forms route through newer ones.
 * getAddressLocation() goes to index 0, then to getAddressLocation2, and is converted to a long.
 * getSourceLocation() goes through the int[] form, which calls the two-out-parameter form and
 * strips the directory from the file path. The three setSourceLocation overloads chain down to the
 * four-argument one, filling in an empty symbol file and shiftToValidLine = true.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointLocation;

/**
 * Implementation of IBreakpointLocation.
 * 
 */
class BreakpointLocation extends AComparableDisposable<dsIBreakpointLocation> implements IBreakpointLocation {
	// Constructor
	// @param breakpointLocation
	BreakpointLocation(dsIBreakpointLocation breakpointLocation)
	{
		super(breakpointLocation);
	}
	
    // @return object representing the underlying CCS breakpoint location		
	dsIBreakpointLocation getWrappedBreakpointLocation()
	{
		return wrappedObject;
	}
	
    /*----------------------------------------------------------------------*
     |                             Location                                 |
     *----------------------------------------------------------------------*/

	@Override
	@Deprecated
	public long getAddressLocation(long index) 
	{
		// Goes through getAddressLocation2 and TargetLocation, narrowing the address object to a
		// primitive long.
		return getAddressLocation2(index).getAddress().longValue();
	}

	@Override
	@SuppressWarnings("deprecation")
	public String getSourceLocation(int[] lineNo) 
	{
        // The symbol file is filled in by the underlying call but then discarded; only the line
        // number and the file name reach the caller.
        String[] symbolFile = new String[1];
        String sSourceFile = getSourceLocation(lineNo, symbolFile);
        // Both separator kinds are checked and the later one wins; for example, "dir/sub\\main.c"
        // has '/' at 3 and '\\' at 7, so the result is substring(8) = "main.c". A path with no
        // separator is returned unchanged.
        int slashIndex = sSourceFile.lastIndexOf('/');
        int backslashIndex = sSourceFile.lastIndexOf('\\');
        if(backslashIndex > slashIndex)
        {
            slashIndex = backslashIndex;
        }
        if(-1 != slashIndex)
        {
            sSourceFile = sSourceFile.substring(slashIndex + 1);
        }
        return sSourceFile;
	}

	@Override
	public String getSymbolicLocation(long index)
	{
		return wrappedObject.getSymbolicLocation(index);
	}

	@Override
	public boolean hasAddressLocation() 
	{
		return wrappedObject.hasAddressLocation();
	}

	@Override
	public boolean hasSourceLocation() 
	{
		return wrappedObject.hasSourceLocation();
	}

	@Override
	public boolean hasSymbolicLocation() 
	{
		return wrappedObject.hasSymbolicLocation();
	}

	@Override
	public boolean isAddressBased()
	{
		return wrappedObject.isAddressBased();
	}

	@Override
	public boolean isSourceBased()
	{
		return wrappedObject.isSourceBased();
	}

	@Override
	public boolean isSymbolicBased()
	{
		return wrappedObject.isSymbolicBased();
	}

	@Override
	@Deprecated
	public void setAddressLocation(long address)
	{
		wrappedObject.setAddressLocationByLong(address);
	}

	@Override
	public void setSymbolicLocation(String symbol, ILValue pLValue)
	{
		// The lvalue must be an LValue so that its wrapped handle can be passed along with the
		// symbol.
		wrappedObject.setPreEvaluatedSymbolicLocation(symbol, ((LValue)pLValue).getWrappedLValue());
	}

	@Override
	public void setSymbolicLocation(String symbol)
	{
		wrappedObject.setSymbolicLocation(symbol);
	}

	@Override
	public int getPage()
	{
		return wrappedObject.getPage();
	}

	@Override
	public void setPage(int value)
	{
		wrappedObject.setPage(value);
	}

    /*----------------------------------------------------------------------*
     |                          Compatibility                               |
     *----------------------------------------------------------------------*/

	@Override
	@SuppressWarnings("deprecation")
	@Deprecated
	public IBreakpointLocation.SourceLocationData getSourceLocation()
	{
		// One-slot out-parameter, starting at 0, that the call below fills with the line number.
		int[] lineNumber = {0};
		String sourceFile = getSourceLocation(lineNumber);
		return new SourceLocationData(lineNumber[0], sourceFile);
	}

	@Override
	public String getSourceLocation(int[] lineNo, String[] symbolFile) 
	{
		// The underlying method takes the symbol file first and the line number second, the
		// reverse of this method's parameter order.
		return wrappedObject.getSourceLocation(symbolFile, lineNo);
	}

    /*----------------------------------------------------------------------*
     |                              Set Source                              |
     *----------------------------------------------------------------------*/

	@Override
	public void setSourceLocation(int lineNo, String sourceFile) 
	{
		// Passes an empty symbol file, which then also gets shiftToValidLine = true through the
		// next overload.
		setSourceLocation(lineNo, sourceFile, "");
	}

	@Override
	public void setSourceLocation(int lineNo, String sourceFile, String symbolFile) 
	{
		// Defaults shiftToValidLine to true.
		setSourceLocation(lineNo, sourceFile, symbolFile, true);
		
	}

	@Override
	public void setSourceLocation(int lineNo, String sourceFile,
								  String symbolFile, boolean shiftToValidLine) 
	{
        // Argument order changes here: the symbol file comes first and the source file last for
        // the underlying call.
        wrappedObject.setSourceLocation(symbolFile, lineNo, sourceFile, shiftToValidLine);
	}	
	
    /*----------------------------------------------------------------------*
     |                       Backwards and Compat                           |
     *----------------------------------------------------------------------*/

	// Get address that location is based at
	// @return the address
	@Deprecated
	@Override
	public long getAddressLocation()
	{
		// Always reads index 0, so only the first address resolution is visible through this form.
		return getAddressLocation(0);
	}
	
	@Override
	public long getNumResolutions()
	{
		return wrappedObject.getNumResolutions();
	}

	// Get symbol that location is based at
	// @return symbol
	@Deprecated
	@Override
	public String getSymbolicLocation()
	{
		return getSymbolicLocation(0);
	}

	@Override
	public ITargetLocation getAddressLocation2(long index) {
        // Builds a new TargetLocation wrapper on every call.
        return new TargetLocation(wrappedObject.getAddressLocation(index));
	}

	@Override
	public void setAddressLocation2(ITargetLocation location) {
		// The argument must be a TargetLocation, because its wrapped handle is what gets set.
		wrappedObject.setAddressLocation(((TargetLocation) location).getWrappedObject());
	}

}
