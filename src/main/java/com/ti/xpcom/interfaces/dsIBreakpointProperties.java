/*
 * Only an interface id constant, passed to queryInterface to get this view.
 */
package com.ti.xpcom.interfaces;

public interface dsIBreakpointProperties extends nsISupports {
  final static String DSIBREAKPOINTPROPERTIES_IID =
    "{3522fb53-9f45-4dc1-8c82-677def8caa60}";
}
