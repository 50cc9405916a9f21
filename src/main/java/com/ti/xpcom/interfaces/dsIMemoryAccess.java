/*
 * Entry point for target memory: it reports memory pages and their word, address and
 * addressable-data sizes, and creates dsITargetData values and dsIMemory buffers. It also starts
 * reads, writes, fills and file loads and saves. Every request method returns a dsICancelable and
 * answers through a callback: reads and writes through a dsIObjectEventCallback, fills and file
 * operations through a dsIStringEventCallback. A dsIMemory from createMemory is the kind of object
 * requestMemoryRead and requestMemoryWrite take.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryAccess extends nsISupports {
   public static final String DSIMEMORYACCESS_IID = "{7718907f-55c7-4d2d-9f62-54e2ed7de981}";
   /**
    * The removing-state and broadcast defaults have the same values in dsIRegisterAccess, whose
    * length default is also 1.
    */
   public static final long LENGTH_DEFAULT = 1L;
   public static final int PAGE_DEFAULT = 0;
   public static final short REMOVING_STATE_DEFAULT = 0;
   public static final short READ_BROADCAST_DEFAULT = 0;
   public static final short WRITE_BROADCAST_DEFAULT = 1;

   public short getNumberOfMemoryPages();

   public String nameOfPage(short page);

   public short wordSizeInBits(short page);

   /**
    * count[0], pages[0] and sizes[0] are out slots, so pass one-element outer arrays.
    */
   public boolean addrSizeInBits(long[] count, short[][] pages, short[][] sizes);

   public short addressableDataSizeInBits(short page);

   public dsITargetData createTargetData64(short type, long value);

   /**
    * page is an int here, though the page queries above take a short.
    */
   public dsIMemory createMemory(dsITargetData address, long length, int page);

   public dsICancelable requestMemoryRead(dsIMemory memory, boolean force, dsIObjectEventCallback callback);

   public dsICancelable requestMemoryWrite(dsIMemory memory, dsIObjectEventCallback callback);

   /**
    * Results come back in memory[0] and register[0], both one-element out arrays.
    */
   public void createMemory2(dsIRegisterInfo registerInfo, dsIMemory[] memory, dsIRegister[] register);

   public dsIMemoryAccessInfo getMemoryAccessInfo();

   /**
    * The file and fill requests answer through callback with an error message, null on success.
    */
   public dsICancelable requestMemoryFill(dsITargetData address, int length, int format, dsITargetData pattern, dsIStringEventCallback callback);

   public dsICancelable requestMemorySaveData(dsITargetData address, int length, int format, String fileName, int fileFormat, boolean append, dsIStringEventCallback callback);

   public dsICancelable requestMemorySaveCoff(dsITargetData address, int length, int format, String fileName, dsIStringEventCallback callback);

   public dsICancelable requestMemorySaveBin(dsITargetData address, int length, int format, String fileName, dsIStringEventCallback callback);

   public dsICancelable requestMemorySaveRaw(dsITargetData address, int length, int format, String fileName, int arrElemLength, boolean bigEndian, dsIStringEventCallback callback);

   public dsICancelable requestMemoryLoad(dsITargetData address, int length, int format, String fileName, dsIStringEventCallback callback);

   public dsICancelable requestMemoryLoadData(dsITargetData address, int length, int format, String fileName, dsIStringEventCallback callback);

   public dsICancelable requestMemoryLoadRaw(dsITargetData address, int length, String fileName, int fileOffset, boolean bigEndian, dsIStringEventCallback callback);

   public dsICancelable requestMemorySaveCoffSections(String fileName, int numSections, long[] sectionAddresses, int[] lengthsInMAUs, dsIStringEventCallback callback);

   /**
    * Fills count[0] and the parallel arrays types[0], formats[0] and names[0].
    */
   public void getSupportedTypes(int filter, long[] count, short[][] types, short[][] formats, String[][] names);
}
