/*
 * Outcome of a stack analysis: call stacks and an error message, plus the start address, length
 * and page, whose types match the parameters of analyze.
 */
package com.ti.xpcom.interfaces;

public interface dsIStackAnalysisEventData extends nsISupports {
   public static final String DSISTACKANALYSISEVENTDATA_IID = "{a39e314b-002a-4d94-a108-dafb370f1580}";

   public dsICallStacks getResult();

   public String getErrorMessage();

   public dsITargetData getStartAddress();

   public long getLength();

   public short getPageNumber();
}
