package com.ti.xpcom.interfaces;

/**
 * A data stream to the target.
 */
public interface dsIOutputStream extends nsISupports {
   public static final String DSIOUTPUTSTREAM_IID = "{beec07c0-581b-4def-8dfc-8f3669fe1789}";

   /**
    * Writes the first length bytes of data. Errors come back as the returned object, null on
    * success.
    */
   public dsIStreamException write(long length, byte[] data);

   public void close();
}
