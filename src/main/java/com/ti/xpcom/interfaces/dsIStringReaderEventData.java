/*
 * Outcome of a string read: the string and an error message, plus the address requested.
 */
package com.ti.xpcom.interfaces;

public interface dsIStringReaderEventData extends nsISupports {
   public static final String DSISTRINGREADEREVENTDATA_IID = "{d0528e07-015f-4f86-bfa7-842b95a890ce}";

   public String getErrorMessage();

   public String getString();

   public dsITargetData getAddress();
}
