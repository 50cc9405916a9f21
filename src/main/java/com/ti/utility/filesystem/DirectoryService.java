package com.ti.utility.filesystem;

import com.ti.xpcom.interfaces.dsIDirectoryService;

import java.io.File;

/**
 * Process-wide holder of installation and working directories. They are fetched once from the
 * directory service component, and the getters never query it again.
 */
public class DirectoryService {

    /**
     * The one and only app data directory
     */
    private String sTemporaryFileDir;
    private String sSharedTemporaryFileDir;
    private String sConfigurationFileDir;
    private String sInstallDir;
    private String sBaseDir;
    private String sCommonBinDir;
    private String sDSBinDir;
    private String sGlobalFileDir;

    /**
     * All paths are read here exactly once. An exception here surfaces as
     * ExceptionInInitializerError on the first instance() call, and later calls fail with
     * NoClassDefFoundError.
     */
    private DirectoryService() {
        //
        // Get the directory service
        //

        dsIDirectoryService ds = (dsIDirectoryService) com.ti.debug.engine.xpcom.Runtime.getInstance().createComponent(
                "@ti.com/DirectoryService;1",
                dsIDirectoryService.DSIDIRECTORYSERVICE_IID);

        //
        // Get all of the directories
        //
        this.sTemporaryFileDir = ds.getTemporaryFileDir();
        this.sSharedTemporaryFileDir = ds.getSharedTemporaryFileDir();
        this.sConfigurationFileDir = ds.getConfigurationFileDir();
        this.sInstallDir = ds.getInstallDir();
        this.sBaseDir = ds.getBaseDir();
        this.sCommonBinDir = ds.getCommonBinDir();
        this.sDSBinDir = ds.getDSBinDir();
        this.sGlobalFileDir = ds.getGlobalFileDir();
    }

    /**
     * The JVM initializes this holder class once, on the first call to instance(), so concurrent
     * first calls share one instance without locking.
     */
    private static class SingletonHolder {
        private static final DirectoryService instance = new DirectoryService();
    }

    public static DirectoryService instance() {
        return SingletonHolder.instance;
    }

    /**
     * Gets the app data directory, which is the temporary file directory
     * @return appdata directory
     */
    public String getAppDataDir(){

        // Returns the same value as getTemporaryFileDir.
        return this.getTemporaryFileDir();
    }

    /**
     * Gets the temporary file directory
     * @return temporary file directory
     */
    public String getTemporaryFileDir() {
        return sTemporaryFileDir;
    }

    /**
     * Gets the shared temporary file directory
     * @return shared temporary file directory
     */
    public String getSharedTemporaryFileDir() {
        return sSharedTemporaryFileDir;
    }

    /**
     * Gets the configuration file directory
     * @return configuration file directory
     */
    public String getConfigurationFileDir() {
        return sConfigurationFileDir;
    }

    /**
     * Gets the current installation folder
     * @return installation folder
     */
    public String getInstallDir() {
        return sInstallDir;
    }

    /**
     *  Gets the base dir
     * @return base dir
     */
    public String getBaseDir() {
        return sBaseDir;
    }

    /**
     *  Gets the common bin folder
     * @return common bin folder
     */
    public String getCommonBinDir() {
        return sCommonBinDir;
    }

    /**
     * Gets the ds \bin folder
     * @return ds bin folder
     */
    public String getDSBinDir() {
        return sDSBinDir;
    }

    /**
     * Returns the path to the profile activities folder within \bin
     *
     * @return profile activities path
     */
    public String getProfileActivitiesDir() {
        // Derived paths are plain string joins, neither normalized nor checked for existence. For
        // example, "/a/bin" gives "/a/bin/SerializedProfileActivities".
        return getDSBinDir() + File.separator + "SerializedProfileActivities";
    }

    /**
     * Gets the path to the license files
     * @return  license path
     */
    public String getLicenseDir() {
        // The ".." segment stays in the string, naming a license folder beside the DS bin folder.
        return getDSBinDir() + File.separator + ".."+File.separator+"license";
    }

    /**
     * Returns the path to the scripting folder within base dir.
     *
     * @return scripting path
     */
    public String getScriptingDir() {
        return getBaseDir() + File.separator + "scripting";
    }

    /**
     * Returns the path to the examples folder within the scripting folder.
     *
     * @return scripting examples path
     */
    public String getScriptingExamplesDir() {
        return getScriptingDir() + File.separator + "examples";
    }

    /**
     * Returns the path to the common/targetdb folder within base dir.
     *
     * @return targetdb path
     */
    public String getTargetDBDir() {
        return getBaseDir() + File.separator + "common" + File.separator + "targetdb";
    }

    /**
     * Returns the directory containing the Java Jar(s).
     *
     * @return path to JAR folder.
     */
    public String getJavaDir()
    {
        // Also goes up one level from the DS bin folder: <bin>/../packages/ti/dss/java.
        return (getDSBinDir()
                + File.separator + ".."
                + File.separator + "packages"
                + File.separator + "ti"
                + File.separator + "dss"
                + File.separator + "java");
    }

    /**
     * Returns the global file folder
     * @return global file folder
     */
    public String getGlobalFileDir() {
        return sGlobalFileDir;
    }
}
