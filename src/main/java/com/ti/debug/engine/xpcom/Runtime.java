package com.ti.debug.engine.xpcom;

import com.ti.debug.engine.cce.IXPCOMRuntime;
import com.ti.utility.filesystem.DirectoryService;
import com.ti.xpcom.Mozilla;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.nsIComponentManager;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * A shareable instance of the XPCOM run-time.
 * 
 */
public class Runtime implements IXPCOMRuntime {

  /**
   * Created lazily under the class lock in getInstance.
   */
  private static Runtime instance = null;

  /**
   * Singleton instance
   * 
   * @return The singleton instance.
   */
  synchronized public static Runtime getInstance() {
    if (null == instance)
      instance = new Runtime();
    return instance;
  }

  @Override
  public void setRuntimeLocation(String path) {
    // Do nothing. The location is determined by getRuntimeLocation().
  }

  /**
   * From the java parameters (preferably specified as -DX = Y at command line
   * call), gets the location of the particular version being used.
   * 
   * @return The path to the XPCOM module location.
   */
  private static String getRuntimeLocation() {
    // The system property, when set, overrides the location derived from the code source.
    String path = System.getProperty("XPCOM.RUNTIME");

    if (path == null) {
      URL jarUrl = Runtime.class.getProtectionDomain().getCodeSource().getLocation();
      File jarPath;
      try {
        // this handles spaces in the path name
        jarPath = new File(jarUrl.toURI());
      } catch (URISyntaxException e) {
        jarPath = new File(jarUrl.getPath());
      }

      // walk up from the code source location to the install root
      jarPath = jarPath.getParentFile().getParentFile().getParentFile();

      // For /a/b/c/d/e/lib.jar, the three steps above give /a/b/c, and this gives /a, so the path
      // becomes /a/bin.
      path = jarPath.getParentFile().getParent();

      path += File.separator + "bin";
    }

    return path;
  }

  /** The XPCOM binary to use */
  private Mozilla cachedRuntime = null;

  /** The path, if any, to which the binary was registered */
  private String cachedRuntimePath = null;

  /** Private constructor hides up from external instantiation */
  private Runtime() {
  }

  /**
   * Starts the runtime without configuring the environment
   * 
   * @throws XPCOMException on startup error
   */
  synchronized private void startBare() throws IllegalArgumentException,
      XPCOMException {
    // Get the binary path to use
    String sXPCOMRuntimePath = getRuntimeLocation();

    File runtimePath = null;
    try {
      // A null path makes the File constructor throw NullPointerException, which is reported below
      // as IllegalArgumentException.
      runtimePath = new File(sXPCOMRuntimePath);
      if (!runtimePath.exists())
        throw new FileNotFoundException();
    } catch (FileNotFoundException e) {
      throw new IllegalArgumentException("Path not found: '"
          + sXPCOMRuntimePath + "'");
    } catch (NullPointerException e) {
      throw new IllegalArgumentException(
          "Invalid path specified for XPCOM Runtime.");
    }

    // Only the first call initializes; later calls only check that the same path was requested.
    if (null == cachedRuntime) {
      try {
        preXPCOMInit(runtimePath);

        cachedRuntime = Mozilla.getInstance();
        // The path is recorded before initialize so that a failure resets both fields together.
        cachedRuntimePath = runtimePath.getAbsolutePath();

        cachedRuntime.initialize(runtimePath);
      } catch (RuntimeException e) {
        // Resetting lets a later call retry. XPCOMException lands here too, since it must be
        // unchecked for createComponent to compile.
        cachedRuntime = null;
        cachedRuntimePath = null;
        e.printStackTrace();
        throw e;
      }
    } else if (!cachedRuntimePath.equals(runtimePath.getAbsolutePath())) {
      /*
       * Throw exception if the binary started does not agree with the one
       * requested.
       */
      throw new IllegalArgumentException(
          "XPCOM Runtime has alread been started in \"" + cachedRuntimePath
              + "\"");
    }
  }
  
  @Override
  public void initialize() {
  }

  /**
   * The flag is static and set before loading, so the library load is attempted at most once per
   * JVM, even if it fails.
   */
  static boolean preXPCOMInitRun = false;

  private void preXPCOMInit(File runtimePath) {
    if (!preXPCOMInitRun) {
      preXPCOMInitRun = true;
      File component = new File(runtimePath + File.separator + "LibraryLoader.dll");
      // A missing library is skipped silently.
      if (component.exists()) {
        System.load(component.getPath());
      }
    }
  }

  public nsISupports createComponent(String componentContractID,
      String componentInterfaceIID) throws IllegalArgumentException {

    /* Make sure the runtime is started */
    startBare();

    nsISupports newComponent = null;
    try {
      // startBare returned normally, so cachedRuntime is set here.
      nsIComponentManager componentManager = cachedRuntime.getComponentManager();

      newComponent = componentManager.createInstanceByContractID(
          componentContractID, null, componentInterfaceIID);

    } catch (XPCOMException e) {
      // The new exception carries the contract ID and IID, but the original is not chained as a
      // cause.
      throw new XPCOMException("Could not createInstance("
          + componentContractID + "," + componentInterfaceIID + ")"
          + e.getMessage());
    }

    return newComponent;
  }

  /**
   * Entry point for unit testing. Starts the runtime and then exits.
   * 
   * @param args currently ignored
   */
  public static void main(String[] args) {
    try {
      Runtime.getInstance().startBare();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Exits with status 0 whether or not startup succeeded.
      System.exit(0);
    }
  }

  /**
   * Checks the string s for non-ASCII characters
   * 
   * @param s The string to test
   * @return <b>true</b> if there are no non-ASCII characters in s, <b>false</b>
   *         otherwise
   */
  public static boolean isASCII(String s) {
    boolean ascii = true;
    for (int i = 0; i < s.length(); i++) {
      // Any char above 0x7F counts as non-ASCII. An empty string returns true.
      if (s.charAt(i) > 0x7f) {
        ascii = false;
        break;
      }
    }
    return ascii;
  }

  public String getAppDataDir() {
    return DirectoryService.instance().getTemporaryFileDir();
  }

  public String getSharedAppDataDir() {
    return DirectoryService.instance().getSharedTemporaryFileDir();
  }
}
