/*
 * Loads a transport implementation, sets properties and runs a session; each method returns a
 * String, and createMemoryAccessInstance also fills instance[0].
 */
package com.ti.xpcom.interfaces;

public interface dsITargetCommTransport extends nsISupports {
   public static final String DSITARGETCOMMTRANSPORT_IID = "{748c55f9-2721-47c3-bc6a-4ccaac578b4f}";

   public String loadImplementation(String libPath, String implName, String createFunction);

   public String setJavaProperty(String key, String value);

   public String startSession();

   public String stopSession();

   public String createMemoryAccessInstance(String name, dsITargetMemoryAccess[] instance);
}
