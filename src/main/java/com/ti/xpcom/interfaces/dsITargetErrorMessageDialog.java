/*
 * Extends the message dialog contract with an auto-retry flag that can be read, set, and checked
 * for availability.
 */
package com.ti.xpcom.interfaces;

public interface dsITargetErrorMessageDialog extends dsIMessageDialog{

  public final static String DSITARGETERRORMESSAGEDIALOG_IID =
    "{8474becc-7955-4ef4-90b0-ebbd6949dae7}";

  public boolean getCanAutoRetry();
  public boolean getAutoRetry();
  public void setAutoRetry(boolean val);

}
