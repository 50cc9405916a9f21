/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): an lvalue, what an
 * expression or a symbol stands for: its name, its type (a dsITargetData type code), its value if
 * it has one, its location (a register name or a page and address) if it has one, and which
 * lookups and target accesses produced it. Type, value and location are handed out as Part
 * objects that keep them.
 */
package standin;

import com.ti.xpcom.interfaces.dsILValue;
import com.ti.xpcom.interfaces.dsILocation;
import com.ti.xpcom.interfaces.dsIType;
import com.ti.xpcom.interfaces.dsIValue;
import com.ti.xpcom.interfaces.nsISupports;

class LValueStandIn implements dsILValue {

	final String name;
	final short type;
	/** Null when it has none. */
	final TargetData value;
	/** A register name or "PAGE 0xADDRESS"; null when it has none. */
	final String location;
	boolean targetRead, targetWrite, symbolLookup, registerLookup, functionEvaluated;

	LValueStandIn(String name, short type, TargetData value, String location) {
		this.name = name;
		this.type = type;
		this.value = value;
		this.location = location;
	}

	/** A type code, a value or a location. */
	static class Part implements dsIType, dsIValue, dsILocation {
		final Object kept;

		Part(Object kept) {
			this.kept = kept;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return this;
		}
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSILVALUE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	@Override
	public dsIType getType() {
		return new Part(type);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasValue() {
		return null != value;
	}

	@Override
	public boolean hasLocation() {
		return null != location;
	}

	@Override
	public dsIValue getValue() {
		return null == value ? null : new Part(value);
	}

	@Override
	public dsILocation getLocation() {
		return null == location ? null : new Part(location);
	}

	@Override
	public boolean targetReadOccurred() {
		return targetRead;
	}

	@Override
	public boolean targetWriteOccurred() {
		return targetWrite;
	}

	@Override
	public boolean symbolLookupOccurred() {
		return symbolLookup;
	}

	@Override
	public boolean registerLookupOccurred() {
		return registerLookup;
	}

	@Override
	public boolean functionEvaluated() {
		return functionEvaluated;
	}
}
