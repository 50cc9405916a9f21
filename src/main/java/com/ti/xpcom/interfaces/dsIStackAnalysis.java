/*
 * Starts an analysis over an address range on one page and returns a dsICancelable;
 * onAnalysisComplete supplies the event for the outcome.
 */
package com.ti.xpcom.interfaces;

public interface dsIStackAnalysis extends nsISupports {
   public static final String DSISTACKANALYSIS_IID = "{8ad57e77-a9d9-4fb5-8bdf-be8afc8ec355}";

   public dsICancelable analyze(dsITargetData startAddress, long length, short page, boolean printDiagnosticInfo);

   public dsIObjectEvent onAnalysisComplete();
}
