/*
 * Registers and removes dsISimpleEventCallback listeners whose onEvent takes no arguments.
 */
package com.ti.xpcom.interfaces;

/**
 * An event without data.
 */
public interface dsISimpleEvent extends nsISupports {
   public static final String DSISIMPLEEVENT_IID = "{5b1c7f0e-6a8d-4b8e-9f5e-2d0c3a6e4b11}";

   public void addListener(dsISimpleEventCallback listener);

   public void removeListener(dsISimpleEventCallback listener);
}
