/*
 * Declares only the interface id for queryInterface lookups.
 */
package com.ti.xpcom.interfaces;

public interface dsIType extends nsISupports {
   public static final String DSITYPE_IID = "{655f4d6c-15e3-46a2-99c0-649a98539a43}";
}
