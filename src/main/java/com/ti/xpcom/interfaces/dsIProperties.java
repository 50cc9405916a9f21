package com.ti.xpcom.interfaces;

/**
 * The children of a dsIGroup or dsINode.
 */
public interface dsIProperties extends nsISupports {
   public static final String DSIPROPERTIES_IID = "{149d0418-4a1c-4241-a764-8d19702b3ff6}";
}
