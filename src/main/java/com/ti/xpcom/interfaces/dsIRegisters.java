/*
 * Indexed list of dsIRegisterInfo entries, with both count and index typed as long.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisters extends nsISupports {
   public static final String DSIREGISTERS_IID = "{0754b1bc-a204-442a-87a8-4665536f936a}";

   /**
    * item takes indices below getCount().
    */
   public long getCount();

   public dsIRegisterInfo item(long index);
}
