/*
 * Stand-in for the host's directory service (@ti.com/DirectoryService;1). The real one is part of
 * the native debug server installation; this one answers every directory from the run-time
 * location (the XPCOM.RUNTIME bin directory) and the machine's temporary directory.
 */
package standin;

import com.ti.xpcom.interfaces.dsIDirectoryService;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;

public class DirectoryServiceStandIn implements dsIDirectoryService {

	private final File bin = new File(System.getProperty("XPCOM.RUNTIME", "bin")).getAbsoluteFile();
	private final File base = bin.getParentFile();
	private final File temp = new File(System.getProperty("java.io.tmpdir"));

	public static nsISupports NSCreateInstanceByContractID(nsISupports delegate, String iid) {
		return new DirectoryServiceStandIn().queryInterface(iid);
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSIDIRECTORYSERVICE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	@Override
	public String getTemporaryFileDir() {
		return temp.getPath();
	}

	@Override
	public String getSharedTemporaryFileDir() {
		return new File(temp, "shared").getPath();
	}

	@Override
	public String getConfigurationFileDir() {
		return new File(base, "targets").getPath();
	}

	@Override
	public String getInstallDir() {
		return base.getPath();
	}

	@Override
	public String getBaseDir() {
		return base.getPath();
	}

	@Override
	public String getCommonBinDir() {
		return bin.getPath();
	}

	@Override
	public String getDSBinDir() {
		return bin.getPath();
	}

	@Override
	public String getGlobalFileDir() {
		return temp.getPath();
	}
}
