/*
 * Collects memory ranges by address, page and length, and register spans by id, offset and length;
 * only appendMemory has an out array, result.
 */
package com.ti.xpcom.interfaces;

public interface dsIInterval extends nsISupports {
   public static final String DSIINTERVAL_IID = "{8098be06-faa7-4c2c-bdb1-d54e54de2358}";

   public void appendMemory(long address, long page, long length, long[] result);

   public void appendRegister(long registerId, long offset, long length);
}
