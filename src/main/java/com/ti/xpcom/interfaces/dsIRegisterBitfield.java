/*
 * Declares only the interface id for queryInterface.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisterBitfield extends nsISupports {
   public static final String DSIREGISTERBITFIELD_IID = "{368c9c5e-f8b9-40e3-a3dc-caabf73e7179}";
}
