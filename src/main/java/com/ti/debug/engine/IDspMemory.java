package com.ti.debug.engine;

import java.util.List;

/**
 * The MEM_ERR codes are distinct single bits from 0x00010000 upward, so each can be tested with a
 * bitwise and. MEM_ERR_NONE, which is 0, means no bit is set. The MEM_STAT codes below are plain
 * values, not bits.
 */
public interface IDspMemory extends IServerObject {
	/** No error  */
	public static final int MEM_ERR_NONE = 0;
	
    /** Index is out-of-range */
    public static final int MEM_ERR_INVALID_INDEX = 0x00010000;
    /** Debugger memory-mapping excluded memory from access */
    public static final int MEM_ERR_DEBUGGER_MEM_MAP_FILTERED = 0x00020000;
    /** Debugger refused to send a request to the DSP  */
    public static final int MEM_ERR_DEBUGGER_ACCESS_NOT_ATTEMPTED = 0x00040000;
    /** Response from DSP for a memory transaction was "failure" */
    public static final int MEM_ERR_TARGET_ACCESS_FAILED = 0x00080000;
    /** Debugger refused to do the memory transaction because the resource does not exist */
    public static final int MEM_ERR_ADDRESS_OUT_OF_RANGE = 0x00100000;
    /** Target disconnected */
    public static final int MEM_ERR_TARGET_DISCONNECTED = 0x00200000;
    /** Prevented by current execution state (future: in reset) */
    public static final int MEM_ERR_EXECUTION_STATE_PREVENTED = 0x00400000;
    
    /* So far this error code is LOCAL to debugger; not derived from anything in CCS */
    /** Can't read/write new memory value because the previous one has not yet been achieved. */
    public static final int MEM_ERR_REQUEST_PENDING = 0x00800000;
    
    /* So far this error code is LOCAL to debugger; not derived from anything in CCS */
    /** Can't read/write following entries because one before failed */
    public static final int MEM_ERR_DEBUGGER_CASCADE_ABORT = 0x01000000;
    
    /* So far this error code is LOCAL to debugger; not derived from anything in CCS */
    /** Can't do this operation, whatever it was; the previous memory transaction was cancelled. */
    public static final int MEM_ERR_REQUEST_CANCELLED = 0x02000000;
    

    //
    // Properties of DSP memory values
    //
    /* Codes for GTI 4-bit value */
    public static final int MEM_STAT_PASS = 0;          // OK
    /**
     * MEM_STAT values are small numbers inside the 4-bit GTI field, not flags. Compare them for
     * equality after masking with MEM_STAT_MASK.
     */
    public static final int MEM_STAT_FAIL = 1;          // Memory test failure; read != write
    public static final int MEM_STAT_SECURITY = 2;      // Lack security privilege
    public static final int MEM_STAT_NOT_PRESENT = 3;   // Address is within space, but mapped to nothing.
    public static final int MEM_STAT_INVALID = 4;       // Address is outside the limits of the memory space.
    public static final int MEM_STAT_NOT_ATTEMPTED = 5; // Debugger refused to send a request to the DSP
    public static final int MEM_STAT_MMU_FAULT = 6;     // TLB or page table entry not valid.

	/**
	 * (1<<4) - 1 = 15 = 0xF, which keeps the low four bits. MEM_STAT values 0 to 6 fit within it,
	 * and the MEM_ERR codes start at bit 16, so they never overlap these bits.
	 */
	public static final int MEM_STAT_MASK = (1<<4) - 1; // Bits allocated for GTI HitType value (4 bits)


	/** This interface lets the caller receive a "quantum" of 32-bit big-endian data */
	public static interface IMemoryValue {
		/** Called (by the server) to fill in binary data value */
		public void setData(String data);

		/** Called (by the server) to fill in status code */
	    public void setGtiHitCode(int gtiHitCode);
	    
	    /** Called (by the server) to indicate what wrong with reading this quantum */
	    public void setErrorCode(int errorCode);
	    
	    /** Called (by the server) to fill in status message */
	    public void setErrorString(String errorMessage);
	}
	
	/** Read 1 IDspValue.Quantum from DSP */
	public int getDspValue(IDspValue dspValue, int offset);
	
	/**
	 * getErrorString turns the codes defined in this interface into text.
	 */
	public int getErrorCode(int offset);
	
	/**
	 * @param errorCode is from this class, statically defined
	 * @return a corresponding string constant
	 */
	public String getErrorString(int errorCode, boolean isGtiStatus);

	/** Write 1 IDspValue.Quantum to DSP */
	public void setDspValue(IDspValue dspValue, int offset);
	
	/** Read multiple quanta of memory via <code>int</code> value array */
	@Deprecated
	public int[] getValues(IDspValue dspValue, int offset, int values[][]);
	
	/** Read multiple quanta of memory via <code>long</code> value array */
	public int[] getValues(IDspValue dspValue, int offset, long values[][]);

	/**
	 * Transfer multiple quanta of memory in one
	 * @param results The binary and status results are received in the objects in this container; its size is the count read.
	 * @param dspValueType value whose type each quantum is read as
	 * @param format of data that the caller is requesting via TBD.  Format might support conversion to/from big/little-endian.
	 * @param offset of the first quantum to read.
	 * @return the error code of the last failed quantum, or 0 when none failed.
	 */
	public int getValues(List<IMemoryValue> results, 
						 IDspValue dspValueType, IDspValue.Format format, int offset);
	
	public int getValueByAddr(IDspValue value, IDspValue address);

	public void setValueByAddr(IDspValue value, IDspValue address);

	public void changeStartAddress(IDspValue ptr);

	public int getLength();

	public int setLength(int length);

	public void fillMemByLong(int value);

	public void setPageNumber(int newPageNumber);

	public int getPageNumber();

	public void assign(IDspMemory memory);

	public void copyFromMemory(IDspMemory memory, int offset, int pos, int amount);
	public void copyFromMemoryByAddr(IDspMemory memory, IDspValue from, IDspValue to, int length);

	public void fillMem(IDspValue value);

	public int copyOverlappingMemory(IDspMemory memory);

	public void getStartAddress(IDspValue ptr);

	public int getMem(int index);
	public void setMem(int index, int data);


	/**
	 * Gives access to the extended interface with memory access levels and MMU control.
	 */
	public IDspMemory2 getIDspMemory2();
	
	public int overlap(IDspMemory memory);

	public int getMemByAddr(IDspValue address);

	public void setMemByAddr(IDspValue address, int value);

	public boolean compare(IDspMemory memory, int offsets[]);

	public ITargetLocation getLocation();
	public void setLocation(ITargetLocation target_location);


}
