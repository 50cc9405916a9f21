/*
 * Exposes only query methods over one function's debug information: names and signature, source
 * file and line span, physical and logical start and end addresses, locals, parameters, loops,
 * categories and its section. Collections are read as a count from a getNumX method plus an index
 * accessor. Results that are not the return value come back through one-element arrays.
 */
package com.ti.xpcom.interfaces;

public interface dsIFunctionInfo extends nsISupports {
   public static final String DSIFUNCTIONINFO_IID = "{030ec37b-664d-4ed3-b9a8-525138c0c14f}";

   public String getMangledName();

   public String getSignature();

   public String getFileName();

   public String getFullFileName();

   public dsISourceFileName getSourceFileName();

   public dsIValue getPhysicalStartAddress();

   public dsIValue getPhysicalEndAddress();

   public dsIValue getLogicalStartAddress();

   public dsIValue getLogicalEndAddress();

   public int getNumLocals();

   public int getNumLocalsByAddress(dsITargetData address);

   /**
    * The local is not the return value; it is stored in result[0], so the caller passes a
    * one-element array.
    */
   public void getLocalInfo(int index, dsISymbolInfo[] result);

   public void getLocalInfoByAddress(int index, dsITargetData address, dsISymbolInfo[] result);

   public int getStartLine();

   public int getEndLine();

   public String getName();

   public int getNumParameters();

   public dsISymbolInfo getParameter(int index);

   public String getReturnType();

   public int getNumLoops();

   public dsILoopInfo getLoop(int index);

   public int getNumCategories();

   public String getCategory(int index);

   public dsIType getReturnType2();

   public boolean getIsVeneer();

   public boolean getIsTrampoline();

   public boolean getIsAssembly();

   public dsISectionInfo getSection();

   public String getSymbolFileName();

   /**
    * fileName[0] and line[0] are one-element out slots, filled alongside the boolean result.
    */
   public boolean findSourceLineByAddress(int address, String[] fileName, int[] line);

   public boolean getHasMinimalDebugInfo();

   public dsILineInfo getStaticLineInfo();

   public boolean getIsInlined();
}
