package com.ti.xpcom.interfaces;

/**
 * The disassembler of a target.
 */
public interface dsILegacyDisassembler extends nsISupports {
   public static final String DSILEGACYDISASSEMBLER_IID = "{f91e13b6-a0fb-413c-af23-356a75bc3cb2}";
}
