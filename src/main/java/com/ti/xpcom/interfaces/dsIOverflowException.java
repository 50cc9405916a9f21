package com.ti.xpcom.interfaces;

/**
 * A stream error telling that data was discarded because the stream's queue overflowed.
 */
public interface dsIOverflowException extends dsIStreamException {
   public static final String DSIOVERFLOWEXCEPTION_IID = "{f812bc2c-cd2c-429c-84b0-4ddae1cd3360}";

   public long getCount();

   public long getRunningTotal();
}
