/*
 * Identifies a processor by family, sub-family, revision, driver type, id and part number.
 * getProcessorInfo fills five of these at once through one-element arrays. Endianness is asked per
 * memory page.
 */
package com.ti.xpcom.interfaces;

public interface dsIProcessorInfo extends nsISupports {
   public static final String DSIPROCESSORINFO_IID = "{a786beb9-6a9e-4dc0-8e9d-444ebfe4da88}";

   public int getFamilyId();

   public int getFamilySubId();

   public int getRevision();

   public int getDriverTypeId();

   public boolean isBigEndian(short page);

   public String getPartnum();

   public int getId();

   public boolean getProcessorInfo(int[] familyId, int[] familySubId, int[] revision, int[] driverTypeId, int[] id);
}
