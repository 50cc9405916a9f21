package com.ti.xpcom.interfaces;

/**
 * The GEL files of a target.
 */
public interface dsIGelFiles extends nsISupports {
   public static final String DSIGELFILES_IID = "{8aa7eece-75ee-4473-af5a-8145a0019354}";
}
