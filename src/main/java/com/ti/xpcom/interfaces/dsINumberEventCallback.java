/*
 * Single-method callback that receives an int through onEvent.
 */
package com.ti.xpcom.interfaces;

public interface dsINumberEventCallback extends nsISupports {
   public static final String DSINUMBEREVENTCALLBACK_IID = "{d57fcc22-4eea-4fe7-9f30-f6a7b857988e}";

   public void onEvent(int value);
}
