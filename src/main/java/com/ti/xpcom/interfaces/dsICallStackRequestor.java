/*
 * Both requests return a cancelable handle and deliver the call stack, up to pMaxLevels frames
 * deep, to the callback.
 */
package com.ti.xpcom.interfaces;

public interface dsICallStackRequestor extends nsISupports {
  final static String DSICALLSTACKREQUESTOR_IID =
    "{c98a874f-7a1e-4a86-b2e5-5e24bafb9e60}";

  dsICancelable requestCallStack(int pMaxLevels,
                                 dsIObjectEventCallback pCallback);

  /**
   * The register names and values arrays pair up by index, and pRegisterCount gives how many
   * entries each holds.
   */
  dsICancelable requestCallStackWithRegisterContext(int pMaxLevels,
                                                    long pRegisterCount,
                                                    String[] pRegistersToRestoreNames,
                                                    long[] pRegistersToRestoreValues,
                                                    dsIObjectEventCallback pCallback);
}
