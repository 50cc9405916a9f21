package com.ti.xpcom.interfaces;

/**
 * The root of every XPCOM interface.
 */
public interface nsISupports {
  public static final String NS_ISUPPORTS_IID =
    "{00000000-0000-0000-c000-000000000046}";

  /**
   * Returns this object as the interface of the given IID, or null when it has none.
   */
  public nsISupports queryInterface(String iid);
}
