/*
 * Gives the current symbol package, or creates an offline one through createOfflineSymbolPackage.
 */
package com.ti.xpcom.interfaces;

public interface dsISymbolManager extends nsISupports {
   public static final String DSISYMBOLMANAGER_IID = "{dd7ce5c3-540e-4834-abf4-864dd6aea4a8}";

   public dsISymbolPackage getSymbolPackage();

   public dsISymbolPackage createOfflineSymbolPackage();
}
