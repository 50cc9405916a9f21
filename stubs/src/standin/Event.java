/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): one event source of
 * any of the debug server's event kinds (simple, number, string, object). The stand-in fires it
 * from its own state; the callbacks registered at that moment are called in order.
 */
package standin;

import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;
import com.ti.xpcom.interfaces.dsIStringEvent;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Event implements dsISimpleEvent, dsINumberEvent, dsIStringEvent, dsIObjectEvent {

	private final List<nsISupports> callbacks = new CopyOnWriteArrayList<nsISupports>();

	@Override
	public nsISupports queryInterface(String iid) {
		return this;
	}

	public void addListener(dsISimpleEventCallback listener) {
		callbacks.add(listener);
	}

	public void removeListener(dsISimpleEventCallback listener) {
		callbacks.remove(listener);
	}

	public void addListener(dsINumberEventCallback listener) {
		callbacks.add(listener);
	}

	public void removeListener(dsINumberEventCallback listener) {
		callbacks.remove(listener);
	}

	public void addListener(dsIStringEventCallback listener) {
		callbacks.add(listener);
	}

	public void removeListener(dsIStringEventCallback listener) {
		callbacks.remove(listener);
	}

	public void addListener(dsIObjectEventCallback listener) {
		callbacks.add(listener);
	}

	public void removeListener(dsIObjectEventCallback listener) {
		callbacks.remove(listener);
	}

	public void fire() {
		for (nsISupports callback : callbacks)
			((dsISimpleEventCallback) callback).onEvent();
	}

	public void fire(int data) {
		for (nsISupports callback : callbacks)
			((dsINumberEventCallback) callback).onEvent(data);
	}

	public void fire(String data) {
		for (nsISupports callback : callbacks)
			((dsIStringEventCallback) callback).onEvent(data);
	}

	public void fire(nsISupports data) {
		for (nsISupports callback : callbacks)
			((dsIObjectEventCallback) callback).onEvent(data);
	}
}
