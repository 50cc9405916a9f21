package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.dialogs.IStdInDialog;
import com.ti.debug.engine.dialogs.impl.StdInDialog;
import com.ti.xpcom.interfaces.dsIStdInDialog;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The implementation for requests for input from the user via stdin.
 *
 */
public class StdInEventDataTranslator extends AEventDataTranslator<IStdInDialog> {
  /**
   * Translates to a standard-type dialog object.
   * 
   * @param event Used as the backing means for getting the stdin dialog
   *            request.
   * @return The standard input-requesting details wrapped into an object
   *         representing the dialog itself.
   */
  @Override
  public IStdInDialog translate(nsISupports event) {
    // We know this is a request for the std dialog, so no further data is
    // really needed
    dsIStdInDialog dialog = (dsIStdInDialog) event.queryInterface(dsIStdInDialog.DSISTDINDIALOG_IID);
    // Every call creates a new wrapper, and no dialog type is checked first, unlike the message
    // dialog translator.
    return new StdInDialog(dialog);
  }
}
