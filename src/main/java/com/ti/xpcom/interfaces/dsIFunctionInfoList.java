/*
 * Indexed list of dsIFunctionInfo entries, counted by getCount and fetched by item.
 */
package com.ti.xpcom.interfaces;

public interface dsIFunctionInfoList extends nsISupports {
   public static final String DSIFUNCTIONINFOLIST_IID = "{57794754-cc3d-4c5b-9b08-2125700b563c}";

   public int getCount();

   public dsIFunctionInfo item(int index);
}
