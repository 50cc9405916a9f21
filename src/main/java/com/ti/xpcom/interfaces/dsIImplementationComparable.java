/*
 * Supplies an integer identifier for an implementation; dsIMemory extends it.
 */
package com.ti.xpcom.interfaces;

public interface dsIImplementationComparable extends nsISupports {
   public static final String DSIIMPLEMENTATIONCOMPARABLE_IID = "{1d6f55b2-2da8-4869-aa6c-32b16159f489}";

   public int getIdentifier();
}
