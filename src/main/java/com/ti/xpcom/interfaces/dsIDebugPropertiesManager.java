package com.ti.xpcom.interfaces;

public interface dsIDebugPropertiesManager extends nsISupports {
  final static String DSIDEBUGPROPERTIESMANAGER_IID =
    "{f64a3818-aa00-4a2d-8404-20017ed45619}";

  /**
   * Lookups go from general to specific: generic, per ISA, per file and core, or per file and core
   * with an attribute match or a given database.
   */
  dsIDebugProperties getGenericProperties();

  dsIDebugProperties getISAProperties(String pIsa);

  dsIDebugProperties getDebugProperties(String pFileName,
                                        String pCorePeType);

  dsIDebugProperties getDebugPropertiesWithAttribute(String pFileName,
                                                     String pCorePeType,
                                                     String pAttributes);

  dsIDebugProperties getDebugPropertiesWithDB(String pFileName,
                                              String pCorePeType,
                                              String pAttributes,
                                              String pDatabaseName);

  void unregisterPath(String pPath);

  String getDatabaseName();

  void setDatabaseName(String pName);
}
