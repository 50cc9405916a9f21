package com.ti.xpcom.interfaces;

/**
 * The call stacks found by a stack analysis.
 */
public interface dsICallStacks extends nsISupports {
   public static final String DSICALLSTACKS_IID = "{312a7934-11ab-4bf9-832f-d789bcef5f1a}";

   public int getCount();

   public dsICallStack item(int index);
}
