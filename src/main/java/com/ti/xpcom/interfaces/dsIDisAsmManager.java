/*
 * Disassembles address ranges, patches assembly at a PC and aligns addresses, each as a cancelable
 * request whose result goes to a callback. It also exposes the minimum opcode size, a maximum
 * distance from a label and whether patching is supported.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmManager extends nsISupports {
  final static String DSIDISASMMANAGER_IID =
    "{b001bbae-af18-4dda-b4d9-873bf7438a7a}";

  int getMinOpcodeSize();

  long getMaxDistanceFromLabel();

  void setMaxDistanceFromLabel(long pMaxDistanceFromLabel);

  boolean getPatchAsmCapable();

  dsICancelable disassemble(long pStartPC,
                            long pEndPC,
                            boolean pNeedSourceLineInfo,
                            dsIObjectEventCallback pCallback);

  dsICancelable patchAsm(long pPC,
                         String pAsmCode,
                         dsIObjectEventCallback pCallback);

  dsICancelable alignAddress(long pPC,
                             dsIObjectEventCallback pCallback);

  boolean isAddressAtPC(long pAddress);
}
