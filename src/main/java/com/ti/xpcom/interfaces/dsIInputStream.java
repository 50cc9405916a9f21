package com.ti.xpcom.interfaces;

/**
 * A data stream from the target. exception[0] receives any stream error and stays null on
 * success.
 */
public interface dsIInputStream extends nsISupports {
   public static final String DSIINPUTSTREAM_IID = "{532c184c-b25c-49c8-bfa8-4ad02ef07829}";

   /**
    * Reads at most length bytes into data from index 0, waiting until at least one is there.
    * Returns the number of bytes read, or -1 once the stream has ended.
    */
   public long read(long length, byte[] data, dsIStreamException[] exception);

   /**
    * The number of bytes that can be read without waiting.
    */
   public long available(dsIStreamException[] exception);

   public void close();
}
