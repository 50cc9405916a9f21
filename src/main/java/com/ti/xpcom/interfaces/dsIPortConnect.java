package com.ti.xpcom.interfaces;

/**
 * Port connections of a target.
 */
public interface dsIPortConnect extends nsISupports {
   public static final String DSIPORTCONNECT_IID = "{7826e2c4-39fb-4e2c-be8c-337bee933099}";
}
