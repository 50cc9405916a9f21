/*
 * Returned by dsISymbolPackage.lookupLValue and dsISymbolInfo.getLValue. It gives a type and a
 * name, and a value and a location, each with its own has-check. It also has flags named for
 * target reads and writes, symbol and register lookups and function evaluation.
 */
package com.ti.xpcom.interfaces;

public interface dsILValue extends nsISupports {
   public static final String DSILVALUE_IID = "{bd5fd7d6-d25a-4b29-afd1-cf0eb80e90f9}";

   public dsIType getType();

   public String getName();

   public boolean hasValue();

   public boolean hasLocation();

   public dsIValue getValue();

   public dsILocation getLocation();

   public boolean targetReadOccurred();

   public boolean targetWriteOccurred();

   public boolean symbolLookupOccurred();

   public boolean registerLookupOccurred();

   public boolean functionEvaluated();
}
