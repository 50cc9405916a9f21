/*
 * Result of a disassembly request: the requested and the actual address ranges, the next start
 * address, and lines that refer to source file names by index.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmResult extends nsISupports {
  final static String DSIDISASMRESULT_IID =
    "{7f27f36c-0b7c-4df0-b402-5e96392fc039}";

  /**
   * Codes returned by getReturnCode, numbered 0 to 3.
   */
  final static int enumFully_Disassembled = 0;

  final static int enumPartially_Disassembled = 1;

  final static int enumFailed_To_Disassemble = 2;

  final static int enumInvalid_Address_Range = 3;

  int getReturnCode();

  long getRequestedStartAddress();

  long getRequestedEndAddress();

  long getStartAddress();

  long getEndAddress();

  long getNextStartAddress();

  int getNumberOfLines();

  int getNumberOfSourceFiles();

  String getSourceFileName(int pIndex);

  dsIDisAsmSourceLine getLine(int pIndex);
}
