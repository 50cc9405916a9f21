/*
 * Declares only the interface id for queryInterface.
 */
package com.ti.xpcom.interfaces;

public interface dsISymbolInfoList extends nsISupports {
   public static final String DSISYMBOLINFOLIST_IID = "{7b3767b4-f45a-4b6b-8bbc-a937ca75dee6}";
}
