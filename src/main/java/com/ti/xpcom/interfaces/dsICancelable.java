package com.ti.xpcom.interfaces;

/**
 * Handle of an asynchronous request of the debug server.
 */
public interface dsICancelable extends nsISupports {
   public static final String DSICANCELABLE_IID = "{4f5e6d7c-8b9a-4a1b-8c2d-3e4f5a6b7c8d}";

   public boolean cancel();
}
