package com.ti.xpcom.interfaces;

/**
 * Callback for events that deliver an object; also the answer of asynchronous requests.
 */
public interface dsIObjectEventCallback extends nsISupports {
   public static final String DSIOBJECTEVENTCALLBACK_IID = "{fc313e57-e763-4dba-8b46-01e9e239322e}";

   public void onEvent(nsISupports data);
}
