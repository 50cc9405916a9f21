package com.ti.xpcom.interfaces;

/**
 * Pin connections of a target.
 */
public interface dsIPinConnect extends nsISupports {
   public static final String DSIPINCONNECT_IID = "{5141e1b0-411d-4ff1-95ea-1ca1c64fe648}";
}
