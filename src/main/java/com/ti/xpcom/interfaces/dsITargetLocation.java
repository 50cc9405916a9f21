package com.ti.xpcom.interfaces;

public interface dsITargetLocation extends nsISupports {
   public static final String DSITARGETLOCATION_IID = "{1d619276-5910-4608-b210-00df4b9df2e5}";

   /**
    * The address is an unsigned 64-bit value held in a long.
    */
   public long getAddress();
}
