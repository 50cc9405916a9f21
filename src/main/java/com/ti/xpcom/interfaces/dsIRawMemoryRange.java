/*
 * Plain accessor set for a memory range: address, address size, page, bit size and bit offset, all
 * as int.
 */
package com.ti.xpcom.interfaces;

public interface dsIRawMemoryRange extends nsISupports {
   public static final String DSIRAWMEMORYRANGE_IID = "{5673cf62-eb6f-4b6b-bbe3-9e087e446e30}";

   public int getAddress();

   public int getAddressSize();

   public int getPage();

   public int getBitSize();

   public int getBitOffset();
}
