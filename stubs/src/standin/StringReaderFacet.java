/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the string reader of a
 * CPU (dsIStringReader). A request (address, page, number of characters, format), the order the
 * engine's StringReader passes them in, reads one character per byte from the address on the page
 * until a zero byte or the number of characters; with 8-bit addressable units the three formats
 * read alike. The answer is fired at once as onStringRetrieved with the request's address and the
 * string, or with the error message when the CPU is not ready or the string runs outside the
 * memory map.
 */
package standin;

import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIStringReader;
import com.ti.xpcom.interfaces.dsIStringReaderEventData;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

public class StringReaderFacet implements dsIStringReader {

	private final Cpu cpu;
	private final Event onStringRetrieved = new Event();

	StringReaderFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	@Override
	public dsICancelable requestStringRead(dsITargetData address, int page, int numCharacters, int format) {
		StringBuilder text = new StringBuilder();
		String error = cpu.refusal("read a string");
		if (null == error) {
			try {
				for (byte b; text.length() < numCharacters
						&& 0 != (b = cpu.memory.read(page, address.toLongLong() + text.length(), 1)[0]);)
					text.append((char) (b & 0xff));
			} catch (Memory.TargetError e) {
				error = e.getMessage();
			}
		}
		onStringRetrieved.fire(new Result(address, null == error ? text.toString() : null, error));
		return new Cpu.Finished();
	}

	@Override
	public dsIObjectEvent onStringRetrieved() {
		return onStringRetrieved;
	}

	static class Result implements dsIStringReaderEventData {
		private final dsITargetData address;
		private final String string;
		private final String error;

		Result(dsITargetData address, String string, String error) {
			this.address = address;
			this.string = string;
			this.error = error;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSISTRINGREADEREVENTDATA_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public String getErrorMessage() {
			return error;
		}

		@Override
		public String getString() {
			return string;
		}

		@Override
		public dsITargetData getAddress() {
			return address;
		}
	}
}
