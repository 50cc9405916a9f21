package com.ti.xpcom.interfaces;

public interface dsIDebugPropertiesManager extends nsISupports {
  final static String DSIDEBUGPROPERTIESMANAGER_IID =
    "{f64a3818-aa00-4a2d-8404-20017ed45619}";

  /**
   * Lookups go from general to specific: generic, per ISA, per ISA and subfamily, or per ISA with
   * an attribute match or a given database file.
   */
  dsIDebugProperties getGenericProperties();

  dsIDebugProperties getISAProperties(String pIsa);

  dsIDebugProperties getDebugProperties(String pISA,
                                        String pIsaSubFamily);

  dsIDebugProperties getDebugPropertiesWithAttribute(String pIsa,
                                                     String pAttribute,
                                                     String pValue);

  dsIDebugProperties getDebugPropertiesWithDB(String pIsa,
                                              String pDatabaseFilePath,
                                              String pPath,
                                              String pExtendedIsa);

  void unregisterPath(String pPath);

  String getDatabaseName();

  void setDatabaseName(String pName);
}
