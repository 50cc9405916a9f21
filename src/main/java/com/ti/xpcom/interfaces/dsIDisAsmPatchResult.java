/*
 * Result of an assembly patch: the address, the instruction and an error message.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmPatchResult extends nsISupports {
  final static String DSIDISASMPATCHRESULT_IID =
    "{5c3e9882-8d77-448f-a2c2-62264eddb98e}";

  long getAddress();

  String getInstruction();

  String getErrorMessage();
}
