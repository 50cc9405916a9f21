package com.ti.xpcom.interfaces;

/**
 * One set of debug properties, a tree of groups and nodes.
 */
public interface dsIDebugProperties extends nsISupports {
   public static final String DSIDEBUGPROPERTIES_IID = "{bc84ce00-694e-4488-8e13-afae6183b31f}";

   /**
    * Returns the property with the given id anywhere in the tree, or null.
    */
   public dsIProperty getProperty(String id);
}
