/*
 * Describes where a breakpoint applies, in one of three forms: a target address, a symbol, or a
 * source file and line. The is...Based queries give the form, and the has... queries say which
 * forms are present. A location can resolve to several addresses or symbols, indexed from 0 up to
 * getNumResolutions.
 */
package com.ti.xpcom.interfaces;

public interface dsIBreakpointLocation extends nsISupports {
  final static String DSIBREAKPOINTLOCATION_IID =
    "{8938371e-7c6d-4f34-9de3-9a8572122961}";

  boolean isAddressBased();

  boolean isSymbolicBased();

  boolean isSourceBased();

  boolean hasAddressLocation();

  boolean hasSymbolicLocation();

  boolean hasSourceLocation();

  long getNumResolutions();

  dsITargetLocation getAddressLocation(long pIndex);

  void setAddressLocation(dsITargetLocation pAddress);

  void setAddressLocationByLong(long pAddress);

  String getSymbolicLocation(long pIndex);

  void setSymbolicLocation(String pSymbol);

  void setPreEvaluatedSymbolicLocation(String pSymbol, dsILValue pAddress);

  /**
   * pSymbolFile and pLine are one-element out arrays.
   */
  String getSourceLocation(String[] pSymbolFile, int[] pLine);

  void setSourceLocation(String pSymbolFile, int pLine, String pSourceFile, boolean pShiftToValidLine);

  int getPage();

  void setPage(int pPage);
}
