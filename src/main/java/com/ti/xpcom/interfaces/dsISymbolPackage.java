/*
 * Symbol table over loaded program symbols. Files, functions, globals, labels, types, typedefs,
 * sections and symbol files are read as counted lists, through a getNumX count and an index
 * accessor. They can also be found by lookup methods keyed on name, address, file and line. The
 * table is changed by adding or removing symbols and symbol files and by showing or hiding
 * sections. Each symbol file also has its own dsISymbolPackage.
 */
package com.ti.xpcom.interfaces;

public interface dsISymbolPackage extends nsISupports {
   public static final String DSISYMBOLPACKAGE_IID = "{cf0aef7c-67b5-427d-b3bd-4177bc0c9a52}";

   public dsILValue lookupLValue(String expression);

   public int getNumFiles();

   public dsIFileInfo getFileInfo(int index);

   public int getNumFunctions();

   public dsIFunctionInfo getFunctionInfo(int index);

   public int getNumGlobals();

   public dsISymbolInfo getGlobalInfo(int index);

   public int getNumLabels();

   public dsISymbolInfo getLabelInfo(int index);

   public int getNumTypes();

   public dsIType getTypeInformation(int index);

   public dsIFunctionInfo lookupFunctionName(String name);

   public dsIFunctionInfo lookupFunctionAddress(int address);

   public dsIFunctionInfo lookupFunctionByLine(String fileName, int line);

   public dsIFileInfo lookupFileName(String fileName);

   public dsISymbolInfo lookupGlobalName(String name);

   /**
    * Unlike lookupGlobalName, returns an array of matches and sets count[0] as an out slot.
    */
   public dsISymbolInfo[] lookupGlobals(String name, long[] count);

   public dsISymbolInfo lookupLabelName(String name);

   public void symbolAdd(String name, int codeStart, int dataStart);

   public void symbolRemove(String name);

   public int getNumSymbolFiles();

   public String getSymbolFileName(int index);

   public dsISymbolPackage getSymbolFileSymbolPackage(int index);

   public void showSection(String fileName, String sectionName, int codeStart, int dataStart);

   public void hideSection(String fileName, String sectionName);

   public int getNumSections();

   public dsISectionInfo getSectionInfo(int index);

   public int getNumLoadSections();

   public dsISectionInfo getLoadSectionInfo(int index);

   public void addSymbolFile(String fileName);

   public void showSectionItem(String fileName, int sectionNumber, int address, int page);

   public void hideSectionItem(String fileName, int sectionNumber);

   /**
    * offset[0] is a one-element out slot; the symbol found is the return value.
    */
   public dsISymbolInfo lookupSymbol(int address, int page, boolean exactMatch, int[] offset);

   public dsISymbolInfoList lookupSymbols(int startAddress, int endAddress, int page);

   public int getNumTypedefs();

   public dsIType getTypedef(int index);

   /**
    * Vendor data arrives as a byte array with an explicit length.
    */
   public dsIBuildAttributeVendor lookupBuildAttributeVendor(String vendorName, long length, byte[] data);

   /**
    * types holds typeCount search type codes.
    */
   public dsISymbolSearchResults search(String pattern, boolean eclipseStyleRegex, boolean hideDollarSigns, boolean hideDoubleUnderscores, long typeCount, long[] types);

   /**
    * Returns a list object, while lookupFunctionName returns a single dsIFunctionInfo.
    */
   public dsIFunctionInfoList lookupFunctionsByName(String name);
}
