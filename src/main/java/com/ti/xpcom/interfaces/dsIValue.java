/*
 * Only the interface id constant that queryInterface uses.
 */
package com.ti.xpcom.interfaces;

public interface dsIValue extends nsISupports {
   public static final String DSIVALUE_IID = "{895daa1d-963f-4633-9c74-eb81063d3fd7}";
}
