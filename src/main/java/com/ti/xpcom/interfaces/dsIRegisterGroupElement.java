package com.ti.xpcom.interfaces;

/**
 * A register group or a register (dsIRegisterInfo) of the register server.
 */
public interface dsIRegisterGroupElement extends nsISupports {
   public static final String DSIREGISTERGROUPELEMENT_IID = "{137ddcb6-64c2-4050-92c1-2a9dd5e21c91}";

   public String getName();
}
