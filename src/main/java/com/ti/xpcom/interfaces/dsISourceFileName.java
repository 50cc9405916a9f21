/*
 * Declares only the interface id used with queryInterface.
 */
package com.ti.xpcom.interfaces;

public interface dsISourceFileName extends nsISupports {
   public static final String DSISOURCEFILENAME_IID = "{b03cedb5-375a-4e1a-ad35-d19ede70ac34}";
}
