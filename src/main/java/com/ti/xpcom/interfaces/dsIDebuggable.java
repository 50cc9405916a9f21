package com.ti.xpcom.interfaces;

/**
 * An object of the debug server that can be debugged.
 */
public interface dsIDebuggable extends nsISupports {
   public static final String DSIDEBUGGABLE_IID = "{cd1b27f8-7529-4712-8642-f2a6fbaa91f7}";
}
