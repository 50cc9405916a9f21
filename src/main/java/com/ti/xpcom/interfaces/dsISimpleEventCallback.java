package com.ti.xpcom.interfaces;

/**
 * Callback for events that deliver no data.
 */
public interface dsISimpleEventCallback extends nsISupports {
   public static final String DSISIMPLEEVENTCALLBACK_IID = "{9e0f4a2b-3c1d-4e5f-8a7b-6c5d4e3f2a19}";

   public void onEvent();
}
