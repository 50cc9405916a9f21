/*
 * Declares only the interface id used to query an object for this interface.
 */
package com.ti.xpcom.interfaces;

public interface dsIBreakpointActionListener extends nsISupports {
  final static String DSIBREAKPOINTACTIONLISTENER_IID =
    "{69bba189-e5c4-40e3-9fe5-f9e473892fab}";
}
