/*
 * Names the IID of a collection interface extending the root interface.
 */
package com.ti.xpcom.interfaces;

public interface nsICollection extends nsISupports {
  public static final String NS_ICOLLECTION_IID =
    "{83b6019c-cbc4-11d2-8cca-0060b0fc14a3}";
}
