/*
 * Search results whose getCount reports how many there are.
 */
package com.ti.xpcom.interfaces;

public interface dsISymbolSearchResults extends nsISupports {
   public static final String DSISYMBOLSEARCHRESULTS_IID = "{0cba8e88-3eeb-430c-8946-33e97a07b800}";

   public int getCount();
}
