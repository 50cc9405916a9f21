/*
 * Reports whether a load is possible, whether a program is loaded, and the user contexts.
 */
package com.ti.xpcom.interfaces;

public interface dsIProgramLoader extends nsISupports {
   public static final String DSIPROGRAMLOADER_IID = "{ca04917e-d342-43ca-997a-e9136c27b006}";

   public boolean getCapableLoad();

   public boolean getIsProgramLoaded();

   /**
    * count[0] receives the number of contexts.
    */
   public String[] getUserContexts(long[] count);
}
