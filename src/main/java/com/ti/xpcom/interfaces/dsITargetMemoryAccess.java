package com.ti.xpcom.interfaces;

/**
 * Target memory access of a transport, made by dsITargetCommTransport.createMemoryAccessInstance.
 */
public interface dsITargetMemoryAccess extends nsISupports {
   public static final String DSITARGETMEMORYACCESS_IID = "{b58fe30f-3d1b-4635-9ebe-a8068243e129}";
}
