/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): refresh control and
 * refresh events of a CPU. The user may read and write the target while it is connected and
 * halted; refreshes nest, and the outermost end raises a "user requested" refresh.
 */
package standin;

import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsIRefreshControl;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsIRefreshableView;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsITargetLocation;
import com.ti.xpcom.interfaces.nsISupports;

public class RefreshFacet implements dsIRefreshControl, dsIRefreshEvents {

	private final Cpu cpu;
	/** Fired by the CPU when it starts or stops running. */
	final Event onAllowedUserAccessesChanged = new Event();
	private int refreshDepth = 0;

	RefreshFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	@Override
	public boolean allowUserToPerform(int accessType) {
		return cpu.isConnected() && !cpu.isRunning();
	}

	@Override
	public dsISimpleEvent onAllowedUserAccessesChanged() {
		return onAllowedUserAccessesChanged;
	}

	@Override
	public dsIRefreshableView registerViewForRefresh(String viewName) {
		return null;
	}

	@Override
	public synchronized int beginRefresh() {
		return ++refreshDepth;
	}

	@Override
	public int endRefresh() {
		int depth;
		synchronized (this) {
			depth = (0 == refreshDepth) ? 0 : --refreshDepth;
		}
		if (0 == depth)
			cpu.onRefresh.fire(enumUserRequested);
		return depth;
	}

	@Override
	public boolean allowUserToAccessLocation(boolean write, dsITargetLocation location) {
		return allowUserToPerform(write ? ACCESS_TYPE_MEMORY_WRITE : ACCESS_TYPE_MEMORY_READ);
	}

	@Override
	public dsINumberEvent onRefresh() {
		return cpu.onRefresh;
	}
}
