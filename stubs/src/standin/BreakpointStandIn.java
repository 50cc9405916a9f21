/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a breakpoint of one
 * simulated CPU, and the locations it is set at. The component @standin/Breakpoint;1 makes them
 * for the CPU (its dsITarget) handed in as the outer object: a new breakpoint, or a new location
 * when asked for dsIBreakpointLocation.
 *
 * A location is an address, a symbol of the loaded program or a source line of it (the next line
 * with code when it may shift), on a page. When a location is given to a breakpoint, or changed
 * after, the breakpoint sets the addresses of its locations on the PROGRAM page in the CPU's
 * breakpoints, so a run halts there. It is enabled while the CPU has any of them set. Condition,
 * skip count, action, properties, group and the other settings are kept and described, not
 * acted on.
 */
package standin;

import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointActionListener;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;
import com.ti.xpcom.interfaces.dsIBreakpointLocation;
import com.ti.xpcom.interfaces.dsIBreakpointLocations;
import com.ti.xpcom.interfaces.dsIBreakpointProperties;
import com.ti.xpcom.interfaces.dsILValue;
import com.ti.xpcom.interfaces.dsITarget;
import com.ti.xpcom.interfaces.dsITargetLocation;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class BreakpointStandIn implements dsIBreakpoint {

	private static final AtomicInteger identifiers = new AtomicInteger();

	public static nsISupports NSCreateInstanceByContractID(nsISupports cpu, String iid) {
		Cpu target = (Cpu) cpu.queryInterface(dsITarget.DSITARGET_IID);
		return dsIBreakpointLocation.DSIBREAKPOINTLOCATION_IID.equals(iid) ? new Location(target)
				: new BreakpointStandIn(target).queryInterface(iid);
	}

	private final Cpu cpu;
	private final int identifier = identifiers.incrementAndGet();
	private final List<Location> locations = new ArrayList<Location>();
	private final Locations locationList = new Locations();
	/** The addresses this breakpoint has set in the CPU's breakpoints. */
	private final Set<Long> addresses = new HashSet<Long>();
	private int type = 0;
	private boolean system = false;
	private boolean inLastDebugState = false;
	private String group = "";
	private String condition = "";
	private int skipCount = 0;
	private dsIBreakpointProperties properties = new Properties();
	private dsIBreakpointActionParameter actionParameter = null;
	private dsIBreakpointActionListener action = null;
	private Location precisePCBreak = null;

	BreakpointStandIn(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSIBREAKPOINT_IID.equals(iid) || DSIIMPLEMENTATIONCOMPARABLE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid)
				? this : null;
	}

	/**
	 * Sets the addresses of the locations in the CPU's breakpoints, in place of those set before.
	 */
	private synchronized void apply() {
		cpu.breakpoints.removeAll(addresses);
		addresses.clear();
		for (Location location : locations) {
			Long address = location.resolve();
			if (null != address && Cpu.PROGRAM == location.page)
				addresses.add(address);
		}
		cpu.breakpoints.addAll(addresses);
	}

	@Override
	public int getIdentifier() {
		return identifier;
	}

	@Override
	public int getUniqueIdentifier() {
		return identifier;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public synchronized boolean getIsEnabled() {
		for (Long address : addresses)
			if (cpu.breakpoints.contains(address))
				return true;
		return false;
	}

	@Override
	public synchronized boolean getIsAdded() {
		return !addresses.isEmpty();
	}

	@Override
	public boolean getIsSystem() {
		return system;
	}

	@Override
	public void setIsSystem(boolean system) {
		this.system = system;
	}

	@Override
	public String getBreakpointGroup() {
		return group;
	}

	@Override
	public void setBreakpointGroup(String group) {
		this.group = group;
	}

	@Override
	public boolean getIsIntrusive() {
		return false;
	}

	@Override
	public dsIBreakpointProperties getBreakpointProperties() {
		return properties;
	}

	@Override
	public void setBreakpointProperties(dsIBreakpointProperties properties) {
		this.properties = properties;
	}

	@Override
	public String getLogicalCondition() {
		return condition;
	}

	@Override
	public void setLogicalCondition(String condition) {
		this.condition = condition;
	}

	@Override
	public boolean getPrecisePCBreak() {
		return null != precisePCBreak;
	}

	@Override
	public void setPrecisePCBreak(dsIBreakpointLocation location) {
		precisePCBreak = (Location) location;
	}

	@Override
	public dsIBreakpointLocations getLocations() {
		return locationList;
	}

	/**
	 * Puts the location at the index, or after the last one when the index is past them.
	 */
	@Override
	public void setLocation(int index, dsIBreakpointLocation location) {
		Location set = (Location) location;
		synchronized (this) {
			if (index < locations.size())
				locations.set(index, set);
			else
				locations.add(set);
			set.owner = this;
		}
		apply();
	}

	/**
	 * A breakpoint with the same settings at copies of the same locations, set where this one is.
	 */
	@Override
	public synchronized dsIBreakpoint createClone() {
		BreakpointStandIn clone = new BreakpointStandIn(cpu);
		clone.type = type;
		clone.system = system;
		clone.inLastDebugState = inLastDebugState;
		clone.group = group;
		clone.condition = condition;
		clone.skipCount = skipCount;
		clone.properties = properties;
		clone.actionParameter = actionParameter;
		clone.action = action;
		for (Location location : locations)
			clone.setLocation(clone.locations.size(), location.copy());
		return clone;
	}

	@Override
	public void setLogicalSkipCount(int count) {
		skipCount = count;
	}

	@Override
	public int getLogicalSkipCount(int[] remaining) {
		remaining[0] = skipCount;
		return skipCount;
	}

	@Override
	public void setLogicalAction(dsIBreakpointActionParameter parameter, dsIBreakpointActionListener action) {
		actionParameter = parameter;
		this.action = action;
	}

	@Override
	public dsIBreakpointActionListener getLogicalAction(dsIBreakpointActionParameter[] parameter) {
		parameter[0] = actionParameter;
		return action;
	}

	/**
	 * Equal when both are of the same CPU and their settings and locations describe alike.
	 */
	@Override
	public boolean isEqual(dsIBreakpoint other) {
		return other instanceof BreakpointStandIn && cpu == ((BreakpointStandIn) other).cpu
				&& describe().equals(((BreakpointStandIn) other).describe());
	}

	/**
	 * Fails, with an empty answer, for a breakpoint that has no location.
	 */
	@Override
	public String getSerializationData(String[] error) {
		error[0] = locations.isEmpty() ? "breakpoint " + identifier + " has no location" : "";
		return locations.isEmpty() ? "" : describe();
	}

	private synchronized String describe() {
		StringBuilder text = new StringBuilder(String.format(
				"<breakpoint cpu=\"%s\" type=\"%d\" group=\"%s\" system=\"%b\" condition=\"%s\" skipcount=\"%d\">",
				cpu.path, type, group, system, condition, skipCount));
		for (Location location : locations)
			text.append(location.describe());
		return text.append("</breakpoint>").toString();
	}

	@Override
	public boolean getInLastDebugState() {
		return inLastDebugState;
	}

	@Override
	public void setInLastDebugState(boolean inLastDebugState) {
		this.inLastDebugState = inLastDebugState;
	}

	@Override
	public synchronized int getDescriptionBitfield() {
		int bits = getIsEnabled() ? BREAKPOINT_ICON_ENABLED : 0;
		if (skipCount > 0)
			bits |= BREAKPOINT_ICON_COUNTER;
		if (null != action)
			bits |= BREAKPOINT_ICON_NON_DEFAULT_ACTION;
		if (!condition.isEmpty())
			bits |= BREAKPOINT_ICON_CONDITIONAL;
		for (Location location : locations)
			if (null == location.resolve())
				bits |= BREAKPOINT_ICON_UNRESOLVED;
		return bits;
	}

	/**
	 * A place a breakpoint is set at.
	 */
	static class Location implements dsIBreakpointLocation {
		private static final int NONE = 0, ADDRESS = 1, SYMBOL = 2, SOURCE = 3;

		private final Cpu cpu;
		/** The breakpoint the location is given to; null before. */
		BreakpointStandIn owner = null;
		private int kind = NONE;
		private long address;
		private String symbol;
		private String symbolFile;
		private String sourceFile;
		private int line;
		private boolean shift;
		int page = Cpu.PROGRAM;

		Location(Cpu cpu) {
			this.cpu = cpu;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIBREAKPOINTLOCATION_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		Location copy() {
			Location copy = new Location(cpu);
			copy.kind = kind;
			copy.address = address;
			copy.symbol = symbol;
			copy.symbolFile = symbolFile;
			copy.sourceFile = sourceFile;
			copy.line = line;
			copy.shift = shift;
			copy.page = page;
			return copy;
		}

		private void changed(int kind) {
			this.kind = kind;
			if (null != owner)
				owner.apply();
		}

		/**
		 * The address of the location, null when it has none (no such symbol or line).
		 */
		Long resolve() {
			switch (kind) {
			case ADDRESS:
				return address;
			case SYMBOL:
				return cpu.symbolAddress(symbol);
			case SOURCE:
				Long found = cpu.lineAddress(sourceFile, line);
				if (null == found && shift && null != cpu.program) {
					int next = Integer.MAX_VALUE;
					for (Program.Line code : cpu.program.lines)
						if (code.number > line && code.number < next
								&& new java.io.File(code.file).getName().equals(new java.io.File(sourceFile).getName()))
							next = code.number;
					found = cpu.lineAddress(sourceFile, next);
				}
				return found;
			default:
				return null;
			}
		}

		String describe() {
			switch (kind) {
			case ADDRESS:
				return String.format("<location page=\"%d\" address=\"0x%x\"/>", page, address);
			case SYMBOL:
				return String.format("<location page=\"%d\" symbol=\"%s\"/>", page, symbol);
			case SOURCE:
				return String.format("<location page=\"%d\" symbolfile=\"%s\" file=\"%s\" line=\"%d\" shift=\"%b\"/>", page,
						symbolFile, sourceFile, line, shift);
			default:
				return String.format("<location page=\"%d\"/>", page);
			}
		}

		@Override
		public boolean isAddressBased() {
			return ADDRESS == kind;
		}

		@Override
		public boolean isSymbolicBased() {
			return SYMBOL == kind;
		}

		@Override
		public boolean isSourceBased() {
			return SOURCE == kind;
		}

		@Override
		public boolean hasAddressLocation() {
			return null != resolve();
		}

		@Override
		public boolean hasSymbolicLocation() {
			Long at = resolve();
			return null != at && null != cpu.program && null != cpu.program.symbolAt(Cpu.PROGRAM, at);
		}

		@Override
		public boolean hasSourceLocation() {
			Long at = resolve();
			return null != at && null != cpu.lineOf(at);
		}

		@Override
		public long getNumResolutions() {
			return null == resolve() ? 0 : 1;
		}

		@Override
		public dsITargetLocation getAddressLocation(long index) {
			final Long at = resolve();
			return null == at || 0 != index ? null : new dsITargetLocation() {
				@Override
				public nsISupports queryInterface(String iid) {
					return DSITARGETLOCATION_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
				}

				@Override
				public long getAddress() {
					return at;
				}
			};
		}

		@Override
		public void setAddressLocation(dsITargetLocation address) {
			setAddressLocationByLong(address.getAddress());
		}

		@Override
		public void setAddressLocationByLong(long address) {
			this.address = address;
			changed(ADDRESS);
		}

		/**
		 * The function at the location, with the offset into it when there is one ("work+0x2");
		 * empty when no function holds the location.
		 */
		@Override
		public String getSymbolicLocation(long index) {
			Long at = resolve();
			Program.Symbol function = null == at || null == cpu.program ? null : cpu.program.symbolAt(Cpu.PROGRAM, at);
			if (null == function)
				return "";
			return at == function.address ? function.name : String.format("%s+0x%x", function.name, at - function.address);
		}

		@Override
		public void setSymbolicLocation(String symbol) {
			this.symbol = symbol;
			changed(SYMBOL);
		}

		/**
		 * The symbol is looked up here as for setSymbolicLocation.
		 */
		@Override
		public void setPreEvaluatedSymbolicLocation(String symbol, dsILValue address) {
			setSymbolicLocation(symbol);
		}

		/**
		 * @param symbolFile gets the loaded program's file
		 * @param line       gets the source line
		 * @return the source file, empty when the location has no source line
		 */
		@Override
		public String getSourceLocation(String[] symbolFile, int[] line) {
			Long at = resolve();
			Program program = cpu.program;
			Program.Line found = null == at || null == program ? null : program.lineAt(at);
			symbolFile[0] = null == found ? "" : program.file;
			line[0] = null == found ? 0 : found.number;
			return null == found ? "" : found.file;
		}

		@Override
		public void setSourceLocation(String symbolFile, int line, String sourceFile, boolean shift) {
			this.symbolFile = symbolFile;
			this.line = line;
			this.sourceFile = sourceFile;
			this.shift = shift;
			changed(SOURCE);
		}

		@Override
		public int getPage() {
			return page;
		}

		@Override
		public void setPage(int page) {
			this.page = page;
			changed(kind);
		}
	}

	/**
	 * The locations of a breakpoint (the interface has no members).
	 */
	private static class Locations implements dsIBreakpointLocations {
		@Override
		public nsISupports queryInterface(String iid) {
			return DSIBREAKPOINTLOCATIONS_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}
	}

	/**
	 * The properties of a breakpoint (the interface has no members).
	 */
	private static class Properties implements dsIBreakpointProperties {
		@Override
		public nsISupports queryInterface(String iid) {
			return DSIBREAKPOINTPROPERTIES_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}
	}
}
