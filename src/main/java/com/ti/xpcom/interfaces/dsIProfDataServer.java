/*
 * Declares only the interface id used for queryInterface.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfDataServer extends nsISupports {
   public static final String DSIPROFDATASERVER_IID = "{7c1e9a3d-2b4f-4e6a-8d0c-5f3b1a7e9c24}";
}
