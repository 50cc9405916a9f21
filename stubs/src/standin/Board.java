/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a board of the
 * configuration with its CPUs; a <cpu debug="false"> is one of its non-debug tasks.
 */
package standin;

import com.ti.xpcom.interfaces.dsIDevice;
import com.ti.xpcom.interfaces.dsITargetCollection;
import com.ti.xpcom.interfaces.nsISupports;

public class Board implements dsIDevice {

	final String name;
	final Targets targets = new Targets();
	final Targets nonDebugTargets = new Targets();

	Board(String name) {
		this.name = name;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSIDEVICE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	@Override
	public dsITargetCollection getTargets() {
		return targets;
	}

	@Override
	public dsITargetCollection getNonDebugTargets() {
		return nonDebugTargets;
	}
}
