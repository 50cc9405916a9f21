package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.dialogs.impl.MessageDialog;
import com.ti.debug.engine.dialogs.impl.TargetErrorMessageDialog;
import com.ti.xpcom.interfaces.dsIMessageDialog;
import com.ti.xpcom.interfaces.dsITargetErrorMessageDialog;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Event data translator implementation for data represented to the DSS/DSO
 * backend by a MessageDialog instance.
 * 
 */
public class MessageDialogEventTranslator extends AEventDataTranslator<IBaseDialog> {
  /**
   * Translates to a supporting implementation all based on the type of request
   * we got occurred via a common, supporting interface.
   * 
   * @return An implementation representative of a message dialog. Can be of the
   * regular stripe, or a target-specific based implementation.
   */
  @Override
  public IBaseDialog translate(nsISupports dialog) {
    // The incoming object is queried for the message dialog interface by IID before the cast, so
    // it must support that interface.
    dsIMessageDialog messageDialog = (dsIMessageDialog) dialog
        .queryInterface(dsIMessageDialog.DSIMESSAGEDIALOG_IID);

    // Only the target error type gets the target-specific wrapper; every other value, including
    // unknown ones, falls to the plain dialog.
    switch (messageDialog.getDialogType()) {
    case dsIMessageDialog.TYPE_TARGET_ERROR:
      // A second query by IID is needed to reach the target error interface.
      dsITargetErrorMessageDialog targetErrorDialog = (dsITargetErrorMessageDialog) messageDialog
          .queryInterface(dsITargetErrorMessageDialog.DSITARGETERRORMESSAGEDIALOG_IID);

      return new TargetErrorMessageDialog(targetErrorDialog);
    default:
      return new MessageDialog<dsIMessageDialog>(messageDialog);
    }
  }
}
