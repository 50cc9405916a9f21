/*
 * Carries just the interface id string for queryInterface lookups.
 */
package com.ti.xpcom.interfaces;

public interface dsIBreakpointLocations extends nsISupports {
  final static String DSIBREAKPOINTLOCATIONS_IID =
    "{be636cb2-cc15-4eb5-80e3-10213a240bdd}";
}
