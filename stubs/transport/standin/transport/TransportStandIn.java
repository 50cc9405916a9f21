/*
 * Stand-in for a target communication transport, the Java implementation that
 * TargetCommTransportAdapter loads from a jar (a real one talks to a target over its own
 * connection). It is not built with the tests: a test compiles it and packs it into a jar, so it is
 * found only through the path given to loadImplementation; create() is its create function.
 *
 * It keeps the properties set and whether a session is open. A session that is open cannot be
 * started again; one must be open to be stopped and to create the memory access of a CPU.
 */
package standin.transport;

import com.ti.transport.target.ITargetCommTransport;
import com.ti.transport.target.ITargetMemoryAccess;
import com.ti.transport.target.TargetCommException;

import java.util.HashMap;
import java.util.Map;

public class TransportStandIn implements ITargetCommTransport {

	private final Map<String, String> properties = new HashMap<String, String>();
	private boolean open = false;

	public static ITargetCommTransport create() {
		return new TransportStandIn();
	}

	@Override
	public void setProperty(String key, String value) {
		properties.put(key, value);
	}

	@Override
	public void startSession() throws TargetCommException {
		if (open)
			throw new TargetCommException("a session is already open");
		open = true;
	}

	@Override
	public void stopSession() throws TargetCommException {
		if (!open)
			throw new TargetCommException("no session is open");
		open = false;
	}

	@Override
	public ITargetMemoryAccess createMemoryAccessInstance(String cpuIdentifier) throws TargetCommException {
		if (!open)
			throw new TargetCommException("no session is open: no memory access to " + cpuIdentifier);
		return new ITargetMemoryAccess() {
		};
	}
}
