/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a list of its CPUs.
 */
package standin;

import com.ti.xpcom.interfaces.dsITarget;
import com.ti.xpcom.interfaces.dsITargetCollection;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Targets implements dsITargetCollection {

	final List<Cpu> cpus = new CopyOnWriteArrayList<Cpu>();

	@Override
	public nsISupports queryInterface(String iid) {
		return DSITARGETCOLLECTION_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	@Override
	public int getCount() {
		return cpus.size();
	}

	@Override
	public dsITarget item(int index) {
		return cpus.get(index);
	}
}
