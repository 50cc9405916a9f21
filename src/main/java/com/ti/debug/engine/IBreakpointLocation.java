package com.ti.debug.engine;

/**
 * Breakpoint Location like file, line and address of target where breakpoint has to be set.
 * Based on breakpoint type this location can be set using address index or file, line. Only
 * one type of location can be set. 
 */
public interface IBreakpointLocation extends IServerObject {

	/**
	 * Set breakpoint location based on address
	 * @param address address value
	 */
	void setAddressLocation(long address);

	/**
	 * Variant of setAddressLocation that takes an ITargetLocation instead of a raw long. Per the
	 * interface doc, only one kind of location is set at a time.
	 */
	void setAddressLocation2(ITargetLocation address);

	/**
	 * Set source location
	 * @param lineNumber line number
	 * @param fileName file name
	 */
	void setSourceLocation(int lineNumber, String fileName);

	/**
	  * Set source file
	 * @param lineNumber line number
	 * @param fileName file name
	 * @param compileDirectory
	  */
	 public void setSourceLocation(int lineNumber, String fileName, String compileDirectory);

	 
	/**
	 * Same as the three-argument form, plus a checkForTypeMismatch flag.
	 */
	public void setSourceLocation(int lineNumber, String fileName, String compileDirectoryPath, boolean checkForTypeMismatch);

	/**
	 * Set symbol location
	 * @param symbol symbol name
	 * @param pointerType symbols of type "pointer-to" will be dereferenced
	 */
	public void setSymbolicLocation( String symbol, ILValue pointerType );

	/**
	 * Get number of multiple locations
	 */
	public long getNumResolutions();

	/**
	 * Get address location from multiple locations
	 */
	public long getAddressLocation(long inLocationIndex);

	/**
	 * Indexes the same resolutions counted by getNumResolutions as getAddressLocation(long), but
	 * returns an ITargetLocation.
	 */
	public ITargetLocation getAddressLocation2(long inLocationIndex);

	/**
	 * Get address location information for location
	 */
	public long getAddressLocation();

	/**
	 * Helper class providing source location data 
	 */
	public class SourceLocationData
	{
		private final int lineNo;
		private final String sourceFile;

		/**
		 * Stores the values as given. Neither a null file name nor a non-positive line number is
		 * rejected.
		 */
		public SourceLocationData(int ln, String fn)
		{
			lineNo = ln;
			sourceFile = fn;
		}

		/**
		 * @return the line number key 
		 */
		public int getLineNo()
		{
			return lineNo;
		}
		
		/**
		 * @return source string key 
		 */
		public String getSourceFile()
		{
			return sourceFile;
		}
		
		@Override public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append('"');
			sb.append(sourceFile);
			sb.append("\":");
			sb.append(lineNo);
			return sb.toString();
		}
	}
	
	/**
	 * Overload without the pointer-type argument taken by setSymbolicLocation(String, ILValue).
	 */
	public void setSymbolicLocation(String symbolicLocation);
	
	/**
	 * @param resolutionIndex
	 * @return the symbolic location
	 */
	public String getSymbolicLocation(long resolutionIndex);
	
	/**
	 * @return the symbolic location
	 */
	public String getSymbolicLocation();
	
	/**
	 * @return <code>true</code>if <code>getSymbolicLocation</code> returns a valid (non-null) result
	 */
	public boolean hasSymbolicLocation();

	/**
	 * @return <code>true</code> if <code>getAddressLocation</code> returns a valid (non-zero address) result
	 */
	public boolean hasAddressLocation();

	public boolean isSourceBased();

	public boolean hasSourceLocation();

	/**
	 * This version returns a string in the format "full file path":line number.
	 * More than one breakpoint can be at a single source location, and the same source location
	 * can appear in multiple source files.
	 * 
	 * @return the source location string
	 */
	public String getSourceLocation(int[] lineNo);
	
	/**
	 * This version returns the line number and the source file in <code>SourceLocationData</code> record.
	 * More than one breakpoint can be at a single source location, and the same source location
	 * can appear in multiple source files.
	 * 
	 * @return the source location
	 */
	public SourceLocationData getSourceLocation();
	public String getSourceLocation(int[] lineNo, String[] sourceFile);

	/**
	 * Per the interface doc only one location kind can be set, so at most one of isAddressBased,
	 * isSymbolicBased and isSourceBased is expected to be true.
	 */
	public boolean isAddressBased();
	public boolean isSymbolicBased();

	/**
	 * Paired with setPage. It matters for GTI connections that address memory with a separate
	 * page.
	 */
	public int getPage();
	
	/**
	 * Called to set the page for those GTI connections where separate addresses 
	 * and page are for memory accesses. Required for memory mapped address for GTI
	 */
	public void setPage(int page);
}
