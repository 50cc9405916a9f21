/*
 * Register counterpart of dsIMemoryAccess: createDspRegister makes a dsIRegister, which the read
 * and write requests take. Each request returns a dsICancelable and answers through a
 * dsIObjectEventCallback. getPC and getFP write into the dsITargetData passed in.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisterAccess extends nsISupports {
   public static final String DSIREGISTERACCESS_IID = "{68a39ea0-f352-47c7-8f45-7a1b40f577ac}";
   /**
    * Same default values as dsIMemoryAccess, including a length of 1.
    */
   public static final long REGISTER_LENGTH_DEFAULT = 1L;
   public static final short REMOVING_STATE_DEFAULT = 0;
   public static final short READ_BROADCAST_DEFAULT = 0;
   public static final short WRITE_BROADCAST_DEFAULT = 1;

   public dsIRegister createDspRegister(long registerId, long length);

   public dsICancelable requestRegisterRead(dsIRegister register, boolean force, dsIObjectEventCallback callback);

   public dsICancelable requestRegisterWrite(dsIRegister register, dsIObjectEventCallback callback);

   public void getPC(dsITargetData pc);

   public void getFP(dsITargetData fp);
}
