/*
 * Declares int refresh codes and an onRefresh accessor that hands out a dsINumberEvent.
 */
package com.ti.xpcom.interfaces;

public interface dsIRefreshEvents extends nsISupports {
   public static final String DSIREFRESHEVENTS_IID = "{be8fa9cf-e761-45f4-922c-583952adc2b1}";
   public static final int enumTargetHalt = 0;
   public static final int enumProgramLoad = 1;
   public static final int enumRestart = 2;
   public static final int enumTargetConnected = 3;
   /**
    * Codes are not dense: 5 is skipped, so enumMemMapChanged is 4 and enumSimModeChanged is 6, and
    * a table indexed by code needs 11 slots for 0 to 10.
    */
   public static final int enumMemMapChanged = 4;
   public static final int enumSimModeChanged = 6;
   public static final int enumUserRequested = 7;
   public static final int enumNonDebugChange = 8;
   public static final int enumProbePointHit = 9;
   public static final int enumTargetWrite = 10;

   public dsINumberEvent onRefresh();
}
