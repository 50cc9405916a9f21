package com.ti.xpcom.interfaces;

/**
 * A view registered for refreshes.
 */
public interface dsIRefreshableView extends nsISupports {
   public static final String DSIREFRESHABLEVIEW_IID = "{bcf9af09-76b1-44e6-ab71-166a6e4dc250}";
}
