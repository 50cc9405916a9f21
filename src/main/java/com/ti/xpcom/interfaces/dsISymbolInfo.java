/*
 * Describes one symbol by names, lvalue, section and source file; isRegisterSymbol returns an int
 * and also sets isRegister[0].
 */
package com.ti.xpcom.interfaces;

public interface dsISymbolInfo extends nsISupports {
   public static final String DSISYMBOLINFO_IID = "{792614f6-5b30-4170-ab2a-b986694b6066}";

   public String getName();

   public String getMangledName();

   public dsILValue getLValue();

   public dsISectionInfo getSection();

   public int isRegisterSymbol(boolean[] isRegister);

   public dsISourceFileName getSourceFileName();
}
