/*
 * Declares just the id that queryInterface accepts for this interface.
 */
package com.ti.xpcom.interfaces;

public interface dsILocation extends nsISupports {
   public static final String DSILOCATION_IID = "{c4d62838-1666-4af8-b76f-05c63aabdc21}";
}
