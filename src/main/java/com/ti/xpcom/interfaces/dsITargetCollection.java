/*
 * Indexed list of dsITarget, with getCount as its size and item fetching by index.
 */
package com.ti.xpcom.interfaces;

/**
 * A list of targets.
 */
public interface dsITargetCollection extends nsISupports {
   public static final String DSITARGETCOLLECTION_IID = "{e4a1be8f-a1ea-4b53-9eaa-633b2088cd54}";

   public int getCount();

   public dsITarget item(int index);
}
