/*
 * Only declares the interface id for queryInterface requests.
 */
package com.ti.xpcom.interfaces;

public interface dsIFileInfo extends nsISupports {
   public static final String DSIFILEINFO_IID = "{099bbbe6-592f-4b28-91af-78c90702c4cd}";
}
