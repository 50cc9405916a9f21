package com.ti.xpcom.interfaces;

public interface dsILineInfo extends nsISupports {
   public static final String DSILINEINFO_IID = "{a4da0c9e-a80c-4ecc-a7b4-88c90b71474c}";

   public int getNumLineEntries();

   public int getLineNum(int index);

   public long getBeginAddress(int index);

   public long getEndAddress(int index);

   public dsISourceFileName getSourceFileName(int index);

   public String getFileName(int index);

   /**
    * Begin and end addresses of each range of the entry, in pairs; count[0] receives the number of
    * pairs.
    */
   public long[] getBeginEndAddressPairs(int index, long[] count);

   /**
    * count[0] receives the number of addresses returned.
    */
   public int[] lookupAddressesByLine(int line, String fileName, long[] count);

   public boolean lookupAddressByLineAndFile(int line, String fileName, int[] address);

   public boolean lookupAddressByLine(int line, int[] address);

   /**
    * The address is long here, but the by-line lookups return int addresses.
    */
   public boolean lookupLineByAddress(long address, int[] line);
}
