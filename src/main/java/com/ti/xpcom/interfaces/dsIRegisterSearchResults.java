/*
 * Register search results, where getCount gives the number of results as a long.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisterSearchResults extends nsISupports {
   public static final String DSIREGISTERSEARCHRESULTS_IID = "{0f0802c9-1b76-4ff3-be69-76fa46b1936b}";

   public long getCount();
}
