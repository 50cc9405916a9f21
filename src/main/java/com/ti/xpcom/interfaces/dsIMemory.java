/*
 * Holds target memory tied to a start address, page and length, and gives per-element values and
 * error codes by index or by address. Buffers can be filled, copied from one another, compared and
 * assigned. Each also carries a target location, a memory access level and an MMU switch. Several
 * getters write into a dsITargetData the caller passes instead of returning a value.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemory extends dsIImplementationComparable {
   public static final String DSIMEMORY_IID = "{08f1e7fb-6769-45d5-8895-6fd1c9125d9c}";
   /**
    * MEM_ERR_NONE is zero; the other MEM_ERR codes are distinct single bits, from 65536 = 1<<16 up
    * to 16777216 = 1<<24, so several can be ORed into one int and tested with &.
    */
   public static final int MEM_ERR_NONE = 0;
   public static final int MEM_ERR_INVALID_INDEX = 65536;
   public static final int MEM_ERR_DEBUGGER_MEM_MAP_FILTERED = 131072;
   public static final int MEM_ERR_DEBUGGER_ACCESS_NOT_ATTEMPTED = 262144;
   public static final int MEM_ERR_TARGET_ACCESS_FAILED = 524288;
   public static final int MEM_ERR_ADDRESS_OUT_OF_RANGE = 1048576;
   public static final int MEM_ERR_TARGET_DISCONNECTED = 2097152;
   public static final int MEM_ERR_EXECUTION_STATE_PREVENTED = 4194304;
   public static final int MEM_ERR_REQUEST_PENDING = 8388608;
   public static final int MEM_ERR_DEBUGGER_CASCADE_ABORT = 16777216;
   /**
    * MEM_STAT values are shorts from 0 to 6, all small enough to fit under MEM_STAT_MASK.
    */
   public static final short MEM_STAT_PASS = 0;
   public static final short MEM_STAT_FAIL = 1;
   public static final short MEM_STAT_SECURITY = 2;
   public static final short MEM_STAT_NOT_PRESENT = 3;
   public static final short MEM_STAT_INVALID = 4;
   public static final short MEM_STAT_NOT_ATTEMPTED = 5;
   /**
    * Shares the value 5 with MEM_STAT_NOT_ATTEMPTED, so a status of 5 matches both names.
    */
   public static final short MEM_STAT_NOACTION = 5;
   public static final short MEM_STAT_MMU_FAULT = 6;
   /**
    * 15 is binary 1111, the low four bits, which no MEM_ERR bit touches; for example 524288 | 1 =
    * 524289, and 524289 & 15 gives 1 while 524289 & ~15 gives 524288.
    */
   public static final int MEM_STAT_MASK = 15;

   public short getPageNumber();

   public void setPageNumber(short page);

   /**
    * Returns nothing, so the start address is written into the dsITargetData passed in.
    */
   public void getStartAddress(dsITargetData address);

   public void changeStartAddress(dsITargetData address);

   public int getLength();

   public void setLength(int length);

   /**
    * The value is written into the passed dsITargetData, and error[0] is a one-element out slot.
    */
   public void getValue(dsITargetData value, int index, int[] error);

   /**
    * The call fills values[0], errorCount[0] and errors[0], so pass one-element outer arrays.
    */
   public void getValues(dsITargetData type, int offset, long count, long[][] values, long[] errorCount, int[][] errors);

   /**
    * Works like getValues but takes a format and yields string values; each array out parameter is
    * again read from slot [0].
    */
   public void getValuesAsString(dsITargetData type, short format, int offset, long count, String[][] values, int[][] hitCodes, long[] errorCount, int[][] errors);

   public void getErrors(long count, int[] indexes, int[][] errorCodes, String[][] errorMessages);

   public void setValue(dsITargetData value, int index);

   public void getValueByAddr(dsITargetData value, dsITargetData address, int[] error);

   public void setValueByAddr(dsITargetData value, dsITargetData address);

   public int getErrorCode(int index);

   public String getErrorString(int index, boolean write);

   public void fillMem(dsITargetData value);

   public void fillMemByLong(int value);

   public int overlap(dsIMemory other);

   public int copyOverlappingMemory(dsIMemory other);

   public void assign(dsIMemory other);

   public void copyFromMemory(dsIMemory source, int sourceIndex, int destIndex, int count);

   public void copyFromMemoryByAddr(dsIMemory source, dsITargetData sourceAddress, dsITargetData destAddress, int count);

   public boolean addressWithinMemory(dsITargetData address);

   public int getMem(int index);

   public void setMem(int index, int value);

   public int getMemByAddr(dsITargetData address);

   public void setMemByAddr(dsITargetData address, int value);

   /**
    * index[0] is an out slot filled alongside the boolean result.
    */
   public boolean compare(dsIMemory other, int[] index);

   public dsITargetLocation getLocation();

   public void setLocation(dsITargetLocation location);

   public int getMemoryAccessLevel();

   public void setMemoryAccessLevel(int accessLevelCode);

   public int getMemoryHitTypeCode(long address);

   /**
    * Returns null for a level without a record, such as the default level -1.
    */
   public nsISupports getMemoryLevelInfo(int accessLevelCode);

   public boolean supportsDisableMMU();

   public boolean getDisableMMU();

   public void setDisableMMU(boolean disabled);
}
