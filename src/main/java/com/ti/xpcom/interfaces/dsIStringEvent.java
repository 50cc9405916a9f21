/*
 * addListener registers a dsIStringEventCallback whose onEvent receives each delivered string, and
 * removeListener unregisters it.
 */
package com.ti.xpcom.interfaces;

/**
 * An event that delivers a string.
 */
public interface dsIStringEvent extends nsISupports {
   public static final String DSISTRINGEVENT_IID = "{8d7c6b5a-4e3f-4a2b-9c1d-0e9f8a7b6c52}";

   public void addListener(dsIStringEventCallback listener);

   public void removeListener(dsIStringEventCallback listener);
}
