/*
 * Supplies the debugger's directory paths as strings. DirectoryService creates it with
 * DSIDIRECTORYSERVICE_IID and copies each path into its own fields once.
 */
package com.ti.xpcom.interfaces;

public interface dsIDirectoryService extends nsISupports {
  final static String DSIDIRECTORYSERVICE_IID =
    "{069660f2-5d4e-4de9-918f-742a16ba0679}";

  String getTemporaryFileDir();

  String getSharedTemporaryFileDir();

  String getConfigurationFileDir();

  String getInstallDir();

  String getBaseDir();

  String getCommonBinDir();

  String getDSBinDir();

  String getGlobalFileDir();
}
