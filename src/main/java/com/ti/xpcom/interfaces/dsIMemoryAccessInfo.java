/*
 * Declares only this interface's id for queryInterface lookups.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryAccessInfo extends nsISupports {
   public static final String DSIMEMORYACCESSINFO_IID = "{d9d53edf-ab2a-4ec7-a3cf-5c68b5938fa9}";
}
