package com.ti.xpcom.interfaces;

/**
 * A board: its debuggable targets and its non-debug targets.
 */
public interface dsIDevice extends nsISupports {
   public static final String DSIDEVICE_IID = "{5a7c9e1b-3d5f-4b7a-8c9e-1d3f5b7a9c2e}";

   public dsITargetCollection getTargets();

   public dsITargetCollection getNonDebugTargets();
}
