package com.ti.xpcom.interfaces;

/**
 * Raises the dialogs of the debug server; the event data is a dsIMessageDialog.
 */
public interface dsIMessageDialogs extends nsISupports {
   public static final String DSIMESSAGEDIALOGS_IID = "{87923885-a065-4077-b187-2b5284f53e36}";

   public dsIObjectEvent onMessageDialog();
}
