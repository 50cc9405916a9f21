/*
 * Result of an alignment request: the address asked for, a result code and the aligned address.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmAlignResult extends nsISupports {
  final static String DSIDISASMALIGNRESULT_IID =
    "{562a542f-9061-4e02-812b-6579ef43fa2e}";

  long getRequestedAddress();

  int getResultCode();

  long getAlignedAddress();
}
