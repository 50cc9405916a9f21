/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the messages of the
 * server or of one CPU by severity, each an event that the stand-in fires from its state.
 */
package standin;

import com.ti.xpcom.interfaces.dsIErrorOutput;
import com.ti.xpcom.interfaces.dsIStringEvent;
import com.ti.xpcom.interfaces.nsISupports;

public class Messages implements dsIErrorOutput {

	final Event fatal = new Event();
	final Event error = new Event();
	final Event warning = new Event();
	final Event info = new Event();

	private final nsISupports owner;

	Messages(nsISupports owner) {
		this.owner = owner;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return owner.queryInterface(iid);
	}

	@Override
	public dsIStringEvent onFatal() {
		return fatal;
	}

	@Override
	public dsIStringEvent onError() {
		return error;
	}

	@Override
	public dsIStringEvent onWarning() {
		return warning;
	}

	@Override
	public dsIStringEvent onInfo() {
		return info;
	}
}
