package com.ti.xpcom.interfaces;

/**
 * Callback for events that deliver a string.
 */
public interface dsIStringEventCallback extends nsISupports {
   public static final String DSISTRINGEVENTCALLBACK_IID = "{2b3c4d5e-6f70-4819-a2b3-c4d5e6f7a8b9}";

   public void onEvent(String data);
}
