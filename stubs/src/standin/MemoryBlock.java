/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a memory object of
 * the memory facet (dsIMemory), the local copy of a range of one page of a CPU's memory. Its
 * index counts addressable units (bytes) from its start address; a value of n bytes at an index
 * is taken from n units in the CPU's byte order. A read request fills the copy from the CPU's
 * memory and a write request writes it back.
 *
 * Each unit keeps the code of its last access: a MEM_ERR bit ORed with a MEM_STAT hit code, 0 when
 * it passed. Outside the memory map: MEM_ERR_ADDRESS_OUT_OF_RANGE | MEM_STAT_INVALID; a CPU that
 * is not connected: MEM_ERR_TARGET_DISCONNECTED | MEM_STAT_NOT_ATTEMPTED; a CPU whose power is off:
 * MEM_ERR_DEBUGGER_ACCESS_NOT_ATTEMPTED | MEM_STAT_NOT_ATTEMPTED. An index outside the range gives
 * MEM_ERR_INVALID_INDEX. The lists of errors (getValues, getValuesAsString) hold for each failed
 * value the index of its first failed unit.
 */
package standin;

import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.dsITargetLocation;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemoryBlock implements dsIMemory {

	final Cpu cpu;
	/** What a unit is, for messages: "memory" or "registers". */
	private final String what;
	/** Bits of one unit. */
	private final int unitBits;
	short page;
	long start;
	long[] units;
	private int[] codes;
	private String[] messages;
	private int accessLevel = -1;
	private static final int NONE = Integer.MIN_VALUE;
	private boolean mmuDisabled = false;

	MemoryBlock(Cpu cpu, short page, long start, int length) {
		this(cpu, "memory", 8, page, start, length);
	}

	MemoryBlock(Cpu cpu, String what, int unitBits, short page, long start, int length) {
		this.cpu = cpu;
		this.what = what;
		this.unitBits = unitBits;
		this.page = page;
		this.start = start;
		units = new long[length];
		codes = new int[length];
		messages = new String[length];
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSIMEMORY_IID.equals(iid) || DSIIMPLEMENTATIONCOMPARABLE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid)
				? this : null;
	}

	@Override
	public int getIdentifier() {
		return System.identityHashCode(this);
	}

	//
	// === Target side ===
	//

	/** The value of unit i of the range, read from the CPU. */
	long load(int i) {
		return cpu.memory.read(page, start + i, 1)[0] & 0xff;
	}

	/** Writes unit i of the range to the CPU. */
	void store(int i, long value) {
		cpu.memory.write(page, start + i, new byte[] { (byte) value });
	}

	/** The number of units a value of this type takes. */
	int unitsOf(dsITargetData value) {
		return value.sizeOf(page);
	}

	/**
	 * Reads the range from the CPU (write false) or writes it to the CPU (write true); each unit
	 * keeps the code of its access.
	 */
	synchronized void access(boolean write) {
		String operation = (write ? "write " : "read ") + what;
		String refusal = cpu.refusal(operation);
		int refused = (cpu.isConnected() ? MEM_ERR_DEBUGGER_ACCESS_NOT_ATTEMPTED : MEM_ERR_TARGET_DISCONNECTED)
				| MEM_STAT_NOT_ATTEMPTED;
		for (int i = 0; i < units.length; i++) {
			codes[i] = 0;
			messages[i] = null;
			try {
				if (null != refusal) {
					codes[i] = refused;
					messages[i] = refusal;
				} else if (write) {
					store(i, units[i]);
				} else {
					units[i] = load(i);
				}
			} catch (Memory.TargetError e) {
				codes[i] = MEM_ERR_ADDRESS_OUT_OF_RANGE | MEM_STAT_INVALID;
				messages[i] = e.getMessage();
			}
		}
	}

	//
	// === Local copy ===
	//

	/** The first failed unit of n units from index, NONE when none failed. */
	private int failure(int index, int n) {
		if (index < 0)
			return index;
		for (int i = index; i < index + n; i++)
			if (i >= units.length || 0 != codes[i])
				return i;
		return NONE;
	}

	private int code(int failure) {
		return NONE == failure ? MEM_ERR_NONE : getErrorCode(failure);
	}

	private long mask() {
		return 64 == unitBits ? -1L : (1L << unitBits) - 1;
	}

	/** The value of n units from index, in the CPU's byte order. */
	private long combine(int index, int n) {
		long value = 0;
		for (int k = 0; k < n; k++)
			value |= (units[index + k] & mask()) << (unitBits * (cpu.memory.bigEndian ? n - 1 - k : k));
		return value;
	}

	private void split(int index, int n, long value) {
		for (int k = 0; k < n; k++)
			units[index + k] = (value >>> (unitBits * (cpu.memory.bigEndian ? n - 1 - k : k))) & mask();
	}

	@Override
	public short getPageNumber() {
		return page;
	}

	@Override
	public void setPageNumber(short page) {
		this.page = page;
	}

	@Override
	public void getStartAddress(dsITargetData address) {
		address.assignLongLong(start);
	}

	@Override
	public void changeStartAddress(dsITargetData address) {
		start = address.toLongLong();
	}

	@Override
	public int getLength() {
		return units.length;
	}

	@Override
	public synchronized void setLength(int length) {
		units = Arrays.copyOf(units, length);
		codes = Arrays.copyOf(codes, length);
		messages = Arrays.copyOf(messages, length);
	}

	@Override
	public synchronized void getValue(dsITargetData value, int index, int[] error) {
		int n = unitsOf(value);
		error[0] = code(failure(index, n));
		if (index >= 0 && index + n <= units.length)
			value.assignLongLong(combine(index, n));
	}

	/**
	 * Reads count values of the type of the first argument from offset; errorCount[0] and
	 * errors[0] tell the failed ones.
	 */
	@Override
	public synchronized void getValues(dsITargetData type, int offset, long count, long[][] values, long[] errorCount,
			int[][] errors) {
		int n = unitsOf(type);
		List<Integer> failed = new ArrayList<Integer>();
		values[0] = new long[(int) count];
		for (int i = 0; i < count; i++) {
			int index = offset + i * n;
			int failure = failure(index, n);
			if (NONE != failure)
				failed.add(failure);
			else
				values[0][i] = new TargetData(type.getType(), combine(index, n)).toLongLong();
		}
		errorCount[0] = failed.size();
		errors[0] = failed.stream().mapToInt(Integer::intValue).toArray();
	}

	/**
	 * Like getValues, with each value as text in the format and the hit code of each value; a
	 * failed value's text is empty.
	 */
	@Override
	public synchronized void getValuesAsString(dsITargetData type, short format, int offset, long count,
			String[][] values, int[][] hitCodes, long[] errorCount, int[][] errors) {
		int n = unitsOf(type);
		List<Integer> failed = new ArrayList<Integer>();
		values[0] = new String[(int) count];
		hitCodes[0] = new int[(int) count];
		for (int i = 0; i < count; i++) {
			int index = offset + i * n;
			int failure = failure(index, n);
			hitCodes[0][i] = code(failure) & MEM_STAT_MASK;
			if (NONE != failure) {
				failed.add(failure);
				values[0][i] = "";
			} else {
				values[0][i] = new TargetData(type.getType(), combine(index, n)).toString(format, (short) 0);
			}
		}
		errorCount[0] = failed.size();
		errors[0] = failed.stream().mapToInt(Integer::intValue).toArray();
	}

	/**
	 * The codes and messages of the units of a list of errors.
	 */
	@Override
	public synchronized void getErrors(long count, int[] indexes, int[][] errorCodes, String[][] errorMessages) {
		errorCodes[0] = new int[(int) count];
		errorMessages[0] = new String[(int) count];
		for (int i = 0; i < count; i++) {
			errorCodes[0][i] = getErrorCode(indexes[i]);
			errorMessages[0][i] = getErrorString(indexes[i], false);
		}
	}

	@Override
	public synchronized void setValue(dsITargetData value, int index) {
		int n = unitsOf(value);
		if (index >= 0 && index + n <= units.length)
			split(index, n, value.toLongLong());
	}

	@Override
	public void getValueByAddr(dsITargetData value, dsITargetData address, int[] error) {
		getValue(value, (int) (address.toLongLong() - start), error);
	}

	@Override
	public void setValueByAddr(dsITargetData value, dsITargetData address) {
		setValue(value, (int) (address.toLongLong() - start));
	}

	/** The code of the last access of a unit. */
	@Override
	public synchronized int getErrorCode(int index) {
		return index < 0 || index >= units.length ? MEM_ERR_INVALID_INDEX : codes[index];
	}

	/** The message of the last access of a unit, null when it passed. */
	@Override
	public synchronized String getErrorString(int index, boolean write) {
		if (index < 0 || index >= units.length)
			return "Index " + index + " is outside the " + units.length + " units of the " + what;
		return messages[index];
	}

	@Override
	public synchronized void fillMem(dsITargetData value) {
		int n = unitsOf(value);
		for (int i = 0; i + n <= units.length; i += n)
			split(i, n, value.toLongLong());
	}

	@Override
	public void fillMemByLong(int value) {
		fillMem(new TargetData(dsITargetData.enumDSP_LONG, value));
	}

	/** The number of units the two ranges share. */
	@Override
	public int overlap(dsIMemory other) {
		MemoryBlock block = (MemoryBlock) other;
		if (block.page != page)
			return 0;
		long end = Math.min(start + units.length, block.start + block.units.length);
		return (int) Math.max(0, end - Math.max(start, block.start));
	}

	/** Copies the units the two ranges share from the other; returns their number. */
	@Override
	public synchronized int copyOverlappingMemory(dsIMemory other) {
		MemoryBlock block = (MemoryBlock) other;
		int count = overlap(other);
		if (count > 0) {
			long from = Math.max(start, block.start);
			copyFromMemory(other, (int) (from - block.start), (int) (from - start), count);
		}
		return count;
	}

	@Override
	public synchronized void assign(dsIMemory other) {
		MemoryBlock block = (MemoryBlock) other;
		page = block.page;
		start = block.start;
		units = block.units.clone();
		codes = block.codes.clone();
		messages = block.messages.clone();
	}

	@Override
	public synchronized void copyFromMemory(dsIMemory source, int sourceIndex, int destIndex, int count) {
		MemoryBlock block = (MemoryBlock) source;
		System.arraycopy(block.units, sourceIndex, units, destIndex, count);
		System.arraycopy(block.codes, sourceIndex, codes, destIndex, count);
		System.arraycopy(block.messages, sourceIndex, messages, destIndex, count);
	}

	@Override
	public void copyFromMemoryByAddr(dsIMemory source, dsITargetData sourceAddress, dsITargetData destAddress,
			int count) {
		copyFromMemory(source, (int) (sourceAddress.toLongLong() - ((MemoryBlock) source).start),
				(int) (destAddress.toLongLong() - start), count);
	}

	@Override
	public boolean addressWithinMemory(dsITargetData address) {
		long a = address.toLongLong();
		return a >= start && a < start + units.length;
	}

	@Override
	public synchronized int getMem(int index) {
		return (int) units[index];
	}

	@Override
	public synchronized void setMem(int index, int value) {
		units[index] = value & mask();
	}

	@Override
	public int getMemByAddr(dsITargetData address) {
		return getMem((int) (address.toLongLong() - start));
	}

	@Override
	public void setMemByAddr(dsITargetData address, int value) {
		setMem((int) (address.toLongLong() - start), value);
	}

	/**
	 * Whether the two local copies hold the same units; when they do not, index[0] is the first
	 * index where they differ.
	 */
	@Override
	public synchronized boolean compare(dsIMemory other, int[] index) {
		long[] others = ((MemoryBlock) other).units;
		for (int i = 0; i < Math.max(units.length, others.length); i++)
			if (i >= units.length || i >= others.length || units[i] != others[i]) {
				index[0] = i;
				return false;
			}
		return true;
	}

	@Override
	public dsITargetLocation getLocation() {
		final long address = start;
		return new dsITargetLocation() {
			@Override
			public nsISupports queryInterface(String iid) {
				return DSITARGETLOCATION_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
			}

			@Override
			public long getAddress() {
				return address;
			}
		};
	}

	@Override
	public void setLocation(dsITargetLocation location) {
		start = location.getAddress();
	}

	@Override
	public int getMemoryAccessLevel() {
		return accessLevel;
	}

	@Override
	public void setMemoryAccessLevel(int accessLevelCode) {
		accessLevel = accessLevelCode;
	}

	@Override
	public synchronized int getMemoryHitTypeCode(long address) {
		return getErrorCode((int) (address - start)) & MEM_STAT_MASK;
	}

	/** The CPU has a single access level: no level has a record. */
	@Override
	public nsISupports getMemoryLevelInfo(int accessLevelCode) {
		return null;
	}

	/** The CPU has no MMU translation to turn off. */
	@Override
	public boolean supportsDisableMMU() {
		return false;
	}

	@Override
	public boolean getDisableMMU() {
		return mmuDisabled;
	}

	@Override
	public void setDisableMMU(boolean disabled) {
		mmuDisabled = disabled;
	}
}
