/*
 * Indexed list of dsIDevice boards: getCount gives how many there are, and item returns the board
 * at an index.
 */
package com.ti.xpcom.interfaces;

/**
 * The boards of the configuration.
 */
public interface dsIDeviceCollection extends nsISupports {
   public static final String DSIDEVICECOLLECTION_IID = "{2e8d4c6a-1f3b-4a5d-9e7c-0b2d4f6a8c13}";

   public int getCount();

   public dsIDevice item(int index);
}
