package com.ti.xpcom.interfaces;

/**
 * One property of a dsIDebugProperties tree; groups and nodes are properties with children.
 */
public interface dsIProperty extends nsISupports {
   public static final String DSIPROPERTY_IID = "{7bb017b0-7f73-4bc8-abea-bec02029f440}";
}
