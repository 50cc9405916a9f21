/*
 * Declares the id that queryInterface takes to obtain this interface.
 */
package com.ti.xpcom.interfaces;

public interface dsIBuildAttributeVendor extends nsISupports {
   public static final String DSIBUILDATTRIBUTEVENDOR_IID = "{bbf997ba-be9a-47ce-b57c-9036b7dd8c76}";
}
