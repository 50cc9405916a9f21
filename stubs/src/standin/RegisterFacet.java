/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the register access
 * and register server of a CPU (dsIRegisterAccess, dsIRegisterServer), over the CPU's registers.
 * Every register is a 32-bit core register, readable and writable; its id is its index in the
 * CPU's register file and its address is its id on page REGISTER_PAGE (2, after the two memory
 * pages; it is no memory page). ST has the bit fields C, Z, N and V (bits 0 to 3).
 *
 * Groups, in register order: "Core" (PC, SP, R0-R7, ST), for ARM CPUs also "MMU" (TTBCR, TTBR0,
 * TTBR1) and "CP15" (the CP15_* registers). A search counts the registers, and unless it is for
 * registers only the groups, whose name holds the search string (case ignored). Register reads and
 * writes go through RegisterBlock.
 */
package standin;

import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.dsIRegisterBitfield;
import com.ti.xpcom.interfaces.dsIRegisterGroup;
import com.ti.xpcom.interfaces.dsIRegisterInfo;
import com.ti.xpcom.interfaces.dsIRegisterSearchResults;
import com.ti.xpcom.interfaces.dsIRegisterServer;
import com.ti.xpcom.interfaces.dsIRegisters;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterFacet implements dsIRegisterAccess, dsIRegisterServer {

	static final short REGISTER_PAGE = 2;
	static final String[] ST_FLAGS = { "C", "Z", "N", "V" };

	private final Cpu cpu;

	RegisterFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	/** The group of a register. */
	static String groupOf(String register) {
		return register.startsWith("CP15_") ? "CP15" : register.startsWith("TTB") ? "MMU" : "Core";
	}

	private List<String> names() {
		synchronized (cpu) {
			return new ArrayList<String>(cpu.registers.keySet());
		}
	}

	private List<String> groups() {
		List<String> groups = new ArrayList<String>();
		for (String register : names())
			if (!groups.contains(groupOf(register)))
				groups.add(groupOf(register));
		return groups;
	}

	/** The registers of a group of the CPU, in register order. */
	static List<String> registersOf(Cpu cpu, String group) {
		List<String> registers = new ArrayList<String>();
		for (String register : new RegisterFacet(cpu).names())
			if (groupOf(register).equals(group))
				registers.add(register);
		return registers;
	}

	//
	// === dsIRegisterAccess ===
	//

	@Override
	public dsIRegister createDspRegister(long registerId, long length) {
		return new RegisterBlock(cpu, registerId, (int) length);
	}

	@Override
	public dsICancelable requestRegisterRead(dsIRegister register, boolean force, dsIObjectEventCallback callback) {
		((RegisterBlock) register).access(false);
		if (null != callback)
			callback.onEvent(register);
		return new Cpu.Finished();
	}

	@Override
	public dsICancelable requestRegisterWrite(dsIRegister register, dsIObjectEventCallback callback) {
		((RegisterBlock) register).access(true);
		if (null != callback)
			callback.onEvent(register);
		return new Cpu.Finished();
	}

	@Override
	public void getPC(dsITargetData pc) {
		cpu.getPC(pc);
	}

	@Override
	public void getFP(dsITargetData fp) {
		cpu.getFP(fp);
	}

	//
	// === dsIRegisterServer ===
	//

	@Override
	public dsIRegisterInfo findRegisterByName(String name) {
		int id = cpu.getDspRegisterID(name);
		return -1 == id ? null : new Info(id, name);
	}

	@Override
	public dsIRegisters findRegistersByAddress(long address, int page) {
		List<String> names = names();
		Registers found = new Registers();
		if (REGISTER_PAGE == page && address >= 0 && address < names.size())
			found.registers.add(new Info((int) address, names.get((int) address)));
		return found;
	}

	@Override
	public long getNumGroups() {
		return groups().size();
	}

	@Override
	public dsIRegisterGroup getGroup(long index) {
		return new Group(groups().get((int) index));
	}

	/**
	 * The registers have no descriptions: searchDescriptions finds nothing more.
	 */
	@Override
	public dsIRegisterSearchResults search(String searchString, boolean searchDescriptions, boolean registersOnly) {
		String text = searchString.toLowerCase(Locale.ROOT);
		List<String> candidates = names();
		if (!registersOnly)
			candidates.addAll(groups());
		long count = 0;
		for (String name : candidates)
			if (name.toLowerCase(Locale.ROOT).contains(text))
				count++;
		return new SearchResults(count);
	}

	/**
	 * A register of the CPU.
	 */
	static class Info implements dsIRegisterInfo {
		final int id;
		final String name;

		Info(int id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIREGISTERINFO_IID.equals(iid) || DSIREGISTERGROUPELEMENT_IID.equals(iid)
					|| NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public long getAddress() {
			return id;
		}

		@Override
		public int getPage() {
			return REGISTER_PAGE;
		}

		@Override
		public boolean isReadable() {
			return true;
		}

		@Override
		public boolean isWriteable() {
			return true;
		}

		@Override
		public long getBitLength() {
			return 32;
		}

		@Override
		public long getNumBitfields() {
			return "ST".equals(name) ? ST_FLAGS.length : 0;
		}

		@Override
		public dsIRegisterBitfield getBitfield(long index) {
			return new Bitfield(ST_FLAGS[(int) index]);
		}

		@Override
		public boolean isCoreRegister() {
			return true;
		}
	}

	/**
	 * A bit field of a register: one bit, named.
	 */
	static class Bitfield implements dsIRegisterBitfield {
		final String name;

		Bitfield(String name) {
			this.name = name;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIREGISTERBITFIELD_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}
	}

	static class Group implements dsIRegisterGroup {
		final String name;

		Group(String name) {
			this.name = name;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIREGISTERGROUP_IID.equals(iid) || DSIREGISTERGROUPELEMENT_IID.equals(iid)
					|| NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public String getName() {
			return name;
		}
	}

	static class Registers implements dsIRegisters {
		final List<Info> registers = new ArrayList<Info>();

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIREGISTERS_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public long getCount() {
			return registers.size();
		}

		@Override
		public dsIRegisterInfo item(long index) {
			return registers.get((int) index);
		}
	}

	static class SearchResults implements dsIRegisterSearchResults {
		final long count;

		SearchResults(long count) {
			this.count = count;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIREGISTERSEARCHRESULTS_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public long getCount() {
			return count;
		}
	}
}
