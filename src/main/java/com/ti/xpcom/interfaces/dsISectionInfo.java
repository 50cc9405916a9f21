/*
 * Describes one program section by name, number, length, load and run locations, overlay run page
 * and code or data kind.
 */
package com.ti.xpcom.interfaces;

public interface dsISectionInfo extends nsISupports {
   public static final String DSISECTIONINFO_IID = "{0ff0cc1c-5772-45b1-aaaf-f2b9bfc733d0}";

   public String getName();

   public int getNumber();

   public int getLength();

   public int getOverlayRunPage();

   public int getLoadLocation();

   public int getRunLocation();

   public boolean getIsCodeSection();

   public boolean getIsDataSection();

   /**
    * count[0] is a one-element out slot, set along with the returned byte array.
    */
   public byte[] getData(int offset, long length, long[] count);
}
