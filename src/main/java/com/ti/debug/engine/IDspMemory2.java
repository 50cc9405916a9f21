package com.ti.debug.engine;

/**
 * Adds memory access levels and MMU control. MEM_ACCESS_DEFAULT, which is -1, has no
 * IMemoryLevelInfo record, so getMemoryLevelInfo has nothing to describe for it.
 */
public interface IDspMemory2 extends IDspMemory {
	/* What memory access levels are available depends on the DSP-specific memory model */
	/** This code means "use the default memory access level for this DSP"; it has no <code>IMemoryLevelInfo</code> record */
	public static final int MEM_ACCESS_DEFAULT = -1;

	/** Returns the code identifying the memory access level used for future memory accesses */
	public int getMemoryAccessLevel();
	
	/** Sets a new access level to use for future memory accesses */
	public void setMemoryAccessLevel(int accessLevelCode);
	
	public int getMemoryHitTypeCode(long address);

	public IMemoryLevelInfo getMemoryLevelInfo(int accessLevelCode);

	/**
	 * Check supportsDisableMMU before relying on getDisableMMU and setDisableMMU.
	 */
	public boolean supportsDisableMMU();
	public boolean getDisableMMU();
	public void setDisableMMU(boolean disabled);

	
}
