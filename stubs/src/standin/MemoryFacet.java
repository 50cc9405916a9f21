/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the memory access of a
 * CPU (dsIMemoryAccess) over its Memory: pages 0 PROGRAM and 1 DATA, 32-bit words, 8-bit
 * addressable units, 32-bit addresses. It creates the values (TargetData from a type code and a
 * value) and the memory objects (MemoryBlock; for a register, RegisterBlock); read and write
 * requests are done at once and then answered through the callback with the memory object.
 *
 * A fill writes length copies of the pattern from the address on page 0 (PAGE_DEFAULT, as the
 * request has no page) and answers null, or the error message. Saving and loading files are not
 * simulated: those requests answer with an error message.
 */
package standin;

import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIMemoryAccessInfo;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIRegisterInfo;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

public class MemoryFacet implements dsIMemoryAccess {

	private final Cpu cpu;

	MemoryFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	@Override
	public short getNumberOfMemoryPages() {
		return (short) Memory.PAGES.length;
	}

	@Override
	public String nameOfPage(short page) {
		return Memory.PAGES[page];
	}

	@Override
	public short wordSizeInBits(short page) {
		return 32;
	}

	@Override
	public boolean addrSizeInBits(long[] count, short[][] pages, short[][] sizes) {
		count[0] = Memory.PAGES.length;
		pages[0] = new short[Memory.PAGES.length];
		sizes[0] = new short[Memory.PAGES.length];
		for (short page = 0; page < Memory.PAGES.length; page++) {
			pages[0][page] = page;
			sizes[0][page] = 32;
		}
		return true;
	}

	@Override
	public short addressableDataSizeInBits(short page) {
		return 8;
	}

	@Override
	public dsITargetData createTargetData64(short type, long value) {
		return new TargetData(type, value);
	}

	@Override
	public dsIMemory createMemory(dsITargetData address, long length, int page) {
		return new MemoryBlock(cpu, (short) page, address.toLongLong(), (int) length);
	}

	@Override
	public dsICancelable requestMemoryRead(dsIMemory memory, boolean force, dsIObjectEventCallback callback) {
		((MemoryBlock) memory).access(false);
		if (null != callback)
			callback.onEvent(memory);
		return new Cpu.Finished();
	}

	@Override
	public dsICancelable requestMemoryWrite(dsIMemory memory, dsIObjectEventCallback callback) {
		((MemoryBlock) memory).access(true);
		if (null != callback)
			callback.onEvent(memory);
		return new Cpu.Finished();
	}

	/**
	 * Every register is a core register: the answer is a register object.
	 */
	@Override
	public void createMemory2(dsIRegisterInfo registerInfo, dsIMemory[] memory, dsIRegister[] register) {
		memory[0] = null;
		register[0] = new RegisterBlock(cpu, ((RegisterFacet.Info) registerInfo).id, 1);
	}

	@Override
	public dsIMemoryAccessInfo getMemoryAccessInfo() {
		return null;
	}

	@Override
	public dsICancelable requestMemoryFill(dsITargetData address, int length, int format, dsITargetData pattern,
			dsIStringEventCallback callback) {
		int size = pattern.sizeOf((short) PAGE_DEFAULT);
		MemoryBlock block = new MemoryBlock(cpu, (short) PAGE_DEFAULT, address.toLongLong(), length * size);
		block.fillMem(pattern);
		block.access(true);
		String error = null;
		for (int i = 0; i < block.getLength() && null == error; i++)
			error = block.getErrorString(i, true);
		if (null != callback)
			callback.onEvent(error);
		return new Cpu.Finished();
	}

	private dsICancelable notSimulated(String request, dsIStringEventCallback callback) {
		if (null != callback)
			callback.onEvent(cpu.getPathName() + ": " + request + " is not simulated");
		return new Cpu.Finished();
	}

	@Override
	public dsICancelable requestMemorySaveData(dsITargetData address, int length, int format, String fileName,
			int fileFormat, boolean append, dsIStringEventCallback callback) {
		return notSimulated("saving memory to a file", callback);
	}

	@Override
	public dsICancelable requestMemorySaveCoff(dsITargetData address, int length, int format, String fileName,
			dsIStringEventCallback callback) {
		return notSimulated("saving memory to a file", callback);
	}

	@Override
	public dsICancelable requestMemorySaveBin(dsITargetData address, int length, int format, String fileName,
			dsIStringEventCallback callback) {
		return notSimulated("saving memory to a file", callback);
	}

	@Override
	public dsICancelable requestMemorySaveRaw(dsITargetData address, int length, int format, String fileName,
			int arrElemLength, boolean bigEndian, dsIStringEventCallback callback) {
		return notSimulated("saving memory to a file", callback);
	}

	@Override
	public dsICancelable requestMemoryLoad(dsITargetData address, int length, int format, String fileName,
			dsIStringEventCallback callback) {
		return notSimulated("loading memory from a file", callback);
	}

	@Override
	public dsICancelable requestMemoryLoadData(dsITargetData address, int length, int format, String fileName,
			dsIStringEventCallback callback) {
		return notSimulated("loading memory from a file", callback);
	}

	@Override
	public dsICancelable requestMemoryLoadRaw(dsITargetData address, int length, String fileName, int fileOffset,
			boolean bigEndian, dsIStringEventCallback callback) {
		return notSimulated("loading memory from a file", callback);
	}

	@Override
	public dsICancelable requestMemorySaveCoffSections(String fileName, int numSections, long[] sectionAddresses,
			int[] lengthsInMAUs, dsIStringEventCallback callback) {
		return notSimulated("saving memory to a file", callback);
	}

	/** The types of TargetData. */
	@Override
	public void getSupportedTypes(int filter, long[] count, short[][] types, short[][] formats, String[][] names) {
		new TargetData(dsITargetData.enumDSP_INT, 0).getSupportedTypes((short) 0, count, types, formats, names);
	}
}
