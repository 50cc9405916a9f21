/*
 * Finds register descriptions by name or by address and page, and walks register groups by long
 * index against getNumGroups. It also searches names, with options for descriptions and for
 * registers only.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisterServer extends nsISupports {
   public static final String DSIREGISTERSERVER_IID = "{17339504-ae95-490f-8dc7-fe0dbf47b29b}";

   public dsIRegisterInfo findRegisterByName(String name);

   public dsIRegisters findRegistersByAddress(long address, int page);

   public long getNumGroups();

   public dsIRegisterGroup getGroup(long index);

   public dsIRegisterSearchResults search(String searchString, boolean searchDescriptions, boolean registersOnly);
}
