/*
 * Holds only the id that queryInterface uses to request this interface.
 */
package com.ti.xpcom.interfaces;

public interface dsIBreakpointActionParameter extends nsISupports {
  final static String DSIBREAKPOINTACTIONPARAMETER_IID =
    "{5d6e1ed7-90c3-45c6-b224-34ba3181b19f}";
}
