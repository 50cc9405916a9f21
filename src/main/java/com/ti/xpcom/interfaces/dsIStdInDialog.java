/*
 * A dsIBaseDialog answered by supplying one input string.
 */
package com.ti.xpcom.interfaces;

public interface dsIStdInDialog extends dsIBaseDialog {
   public static final String DSISTDINDIALOG_IID = "{84c7ddbe-feb2-4abc-9685-8aa58b8efd04}";

   public void setInputString(String input);
}
