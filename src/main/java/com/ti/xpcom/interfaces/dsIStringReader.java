/*
 * Requests a cancelable read of a string at an address and page, up to maxLength, in one of three
 * enumStringFormat layouts. onStringRetrieved supplies the event for the outcome.
 */
package com.ti.xpcom.interfaces;

public interface dsIStringReader extends nsISupports {
   public static final String DSISTRINGREADER_IID = "{b6e22eb0-005a-4eea-a67e-09ad5a7027b2}";
   public static final int enumStringFormat_CHAR = 0;
   public static final int enumStringFormat_PACKEDCHAR = 1;
   public static final int enumStringFormat_PACKEDCHARREV = 2;

   public dsICancelable requestStringRead(dsITargetData address, int page, int maxLength, int format);

   public dsIObjectEvent onStringRetrieved();
}
