/*
 * Listeners of type dsINumberEventCallback are registered with addListener and dropped with
 * removeListener to receive the int.
 */
package com.ti.xpcom.interfaces;

/**
 * An event that delivers an int.
 */
public interface dsINumberEvent extends nsISupports {
   public static final String DSINUMBEREVENT_IID = "{6a4e2b9c-1d3f-4c8e-b7a6-5e4d3c2b1a09}";

   public void addListener(dsINumberEventCallback listener);

   public void removeListener(dsINumberEventCallback listener);
}
