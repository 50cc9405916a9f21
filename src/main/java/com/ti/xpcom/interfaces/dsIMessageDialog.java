/*
 * A dsIBaseDialog with buttons, read by count, default index and a label per index; the chosen
 * answer goes back through setButtonResponse.
 */
package com.ti.xpcom.interfaces;

public interface dsIMessageDialog extends dsIBaseDialog {
   public static final String DSIMESSAGEDIALOG_IID = "{e0d44daf-baec-4e06-a72e-5b5de7f5f696}";

   public int getNumButtons();

   public int getDefaultButton();

   public String getButtonLabel(int index);

   public void setButtonResponse(int response);
}
