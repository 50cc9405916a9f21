package com.ti.xpcom.interfaces;

/**
 * Messages of the debug server by severity.
 */
public interface dsIErrorOutput extends nsISupports {
   public static final String DSIERROROUTPUT_IID = "{438eddab-53f6-4bb1-9bad-70907641e733}";

   public dsIStringEvent onFatal();

   public dsIStringEvent onError();

   public dsIStringEvent onWarning();

   public dsIStringEvent onInfo();
}
