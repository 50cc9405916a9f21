/*
 * Flash programming access: whether the target is supported, a list of operations, running an
 * operation or reading data by string, and a multi-load mode switch.
 */
package com.ti.xpcom.interfaces;

public interface dsIFlashProgrammerManager extends nsISupports {
  final static String DSIFLASHPROGRAMMERMANAGER_IID =
    "{d033c8b3-9af3-4908-8dee-1a9987c4e02f}";

  boolean getTargetSupported();

  String listSupportedOperation();

  boolean performOperation(String pOperationString);

  int getData(String pDataString);

  void multiLoadMode(boolean pMode);
}
