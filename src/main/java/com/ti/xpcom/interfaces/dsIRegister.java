/*
 * A dsIMemory addressed by register id from a settable first register, with getRegisterId and a
 * range check for ids.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegister extends dsIMemory {
   public static final String DSIREGISTER_IID = "{609d8194-963b-40e3-9a1d-45bffbc38455}";

   public int getFirstRegister();

   public void setFirstRegister(int registerId);

   public int getRegisterId();

   public boolean registerWithinRange(int registerId);
}
