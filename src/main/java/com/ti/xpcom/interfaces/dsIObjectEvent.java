/*
 * addListener registers a dsIObjectEventCallback whose onEvent receives each delivered object, and
 * removeListener takes it off again.
 */
package com.ti.xpcom.interfaces;

/**
 * An event that delivers an object.
 */
public interface dsIObjectEvent extends nsISupports {
   public static final String DSIOBJECTEVENT_IID = "{3c2f8d1e-7b4a-4f6c-9d2e-1a0b5c6d7e81}";

   public void addListener(dsIObjectEventCallback listener);

   public void removeListener(dsIObjectEventCallback listener);
}
