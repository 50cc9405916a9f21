/*
 * Describes a dialog raised by the debugger: an icon code, a title, text and a type code. It also
 * covers display state, dismissal and an event fired when the dialog is dismissed.
 */
package com.ti.xpcom.interfaces;

public interface dsIBaseDialog extends nsISupports {
  final static String DSIBASEDIALOG_IID =
    "{91554e07-6ebe-44c3-b6ac-49513edcfb97}";

  /**
   * Icon codes that getIcon returns; the TYPE_ constants below are the codes for getDialogType.
   */
  int ICON_STOP = 1;

  int ICON_EXCLAMATION = 2;

  int ICON_INFORMATION = 3;

  int ICON_QUESTION = 4;

  int TYPE_MESSAGE = 0;

  int TYPE_TARGET_ERROR = 1;

  int TYPE_STDIN = 2;

  int getIcon();

  boolean setDisplayed();

  boolean isDisplayed();

  String getTitle();

  String getText();

  void dismiss();

  dsISimpleEvent onDismissed();

  int getDialogType();
}
