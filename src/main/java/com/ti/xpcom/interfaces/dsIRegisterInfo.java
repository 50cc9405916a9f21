/*
 * A register group element describing one register: address and page, read and write permission,
 * bit length, and a counted list of bitfields read by long index.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisterInfo extends dsIRegisterGroupElement {
   public static final String DSIREGISTERINFO_IID = "{9a15a1f4-bd68-4077-a5da-c9d76d07d579}";

   public long getAddress();

   public int getPage();

   public boolean isReadable();

   public boolean isWriteable();

   public long getBitLength();

   public long getNumBitfields();

   public dsIRegisterBitfield getBitfield(long index);

   public boolean isCoreRegister();
}
