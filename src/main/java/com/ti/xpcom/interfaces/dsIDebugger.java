/*
 * Top-level debugger entry point. It reports initialization status and errors, runs polling, and
 * configures from a controller file or deconfigures, with events for these outcomes. It also gives
 * access to devices, action groups and the profile data server, and generates board data files.
 */
package com.ti.xpcom.interfaces;

public interface dsIDebugger extends nsISupports {
  final static String DSIDEBUGGER_IID =
    "{bfab7a88-14c8-48be-8729-f7701e4e0f35}";

  boolean getInitialized();

  /**
   * pUserHasSeenMessage is a one-element out array.
   */
  String getInitError(boolean[] pUserHasSeenMessage);

  long poll();

  long pollThreadMain();

  void configure(String pControllerFilePath, boolean pLoggingEnabled);

  void deConfigure();

  dsIDeviceCollection getDevices();

  String getWorkingDirectory();

  dsIActionGroup createActionGroup();

  dsIProfDataServer getProfileDataServer();

  String getCurrentAllocatedObjects(boolean pRecursive);

  dsISimpleEvent onConfigureFailed();

  dsISimpleEvent onConfigured();

  dsISimpleEvent onDeConfigured();

  String generateBoardDataFile(String pFilePath, long pConnectionNumber, String[] pErrors);
}
