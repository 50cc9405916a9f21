/*
 * Reads page-table related state from a debug target through an IDspTask: MMU control registers
 * and page-table entries held in target memory. Each read is sent as an asynchronous request, and
 * the calling thread blocks on a CountDownLatch until the listener fires; the result is then
 * copied into an IDspValue. getMMUConfig returns either a static fake config or a lazily built
 * MMUConfig whose getters read registers named by an IMMURegNames source. Page-table entries come
 * through two IPageTableData implementations: one reads a single entry on every call, the other
 * reads a whole table once and serves later lookups from it.
 */
package com.ti.pagetableviewer.impl.target;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.pagetableviewer.impl.PageTableViewer;
import com.ti.pagetableviewer.impl.common.LevelPageTable;

import java.util.concurrent.CountDownLatch;

public class Target {
	/**
	 * Source of every memory, register and value-creation service used below; it is set once, in
	 * the constructor.
	 */
	IDspTask dspTask;

	public Target(IDspTask task){
		this.dspTask = task;
	}

	/**
	 * Both overloads build an unsigned 64-bit value, so addresses passed as int or as long are
	 * held at the same width.
	 */
	public IDspValue createAddress(long addr){
		return dspTask.getMemoryAccess().createDspValue(IDspValue.Type.UDATA64, addr);
	}

	public IDspValue createAddress(int addr){
		return dspTask.getMemoryAccess().createDspValue(IDspValue.Type.UDATA64, addr);
	}

	/**
	 * Looks up the register by name, wraps it as target memory, requests a read and waits. The
	 * value is then copied from offset 0 of that memory into a fresh 64-bit value. An interrupt
	 * while waiting becomes a TargetReadException that names the register.
	 */
	private long readRegSync(String name) throws  PageTableViewer.TargetReadException{
		IRegister register = dspTask.getRegisterServer().findRegisterByName(name);
		IDspMemory memory = dspTask.getMemoryAccess().createDspMemory(register);
		final IDspRegister reg = (IDspRegister)memory;
		final CountDownLatch requestDone = new CountDownLatch(1);
		// The listener only counts the latch down and does not inspect the event data, so the wait
		// ends once the read event arrives.
		dspTask.getRegisterAccess().requestRegisterRead(reg, new IObjectEventListener<IRegisterAccessEventData>() {
	        public void onEvent(IRegisterAccessEventData data) {
	        	requestDone.countDown();
	        }
		});

		try {
			requestDone.await();
		} catch (InterruptedException e) {
			throw new PageTableViewer.TargetReadException("Failed to read reg : " + name);
		}

		IDspValue dspValue = dspTask.getMemoryAccess().createDspValue(IDspValue.Type.UDATA64, 0L);
		memory.getDspValue(dspValue, 0);

		return dspValue.toLongLong();
	}

	/**
	 * Sets access level 1 on the memory before the read request, then blocks until the read event
	 * arrives. An interrupt is passed up to the caller, which wraps it in an exception that gives
	 * the failing address.
	 */
	private void readMemSync(IDspMemory mem) throws InterruptedException{
		mem.getIDspMemory2().setMemoryAccessLevel(1);
		final CountDownLatch requestDone = new CountDownLatch(1);
		dspTask.getMemoryAccess().requestMemoryRead(mem, new IObjectEventListener<IMemoryAccessEventData>(){
	        public void onEvent(IMemoryAccessEventData data) {
	        	requestDone.countDown();
	        }
		});
		requestDone.await();
	}

	/**
	 * MMUConfig looks up each register by the name returned here.
	 */
	public interface IMMURegNames{
		public String getTTBCRRegName();
		public String getTTBR0RegName();
		public String getTTBR1RegName();
	}

	/**
	 * A static fake config, when one is set, is returned instead of reading the target. Otherwise
	 * one MMUConfig is built on the first call and reused by this Target. If building it throws,
	 * the field stays null and the next call tries again.
	 */
	public IMMUConfig getMMUConfig() throws PageTableViewer.TargetReadException{
		if( fakeMMUConfig != null){
			return fakeMMUConfig;
		}
		if( mmuConfig == null)
			mmuConfig = new MMUConfig();
		return mmuConfig;
	}
	IMMUConfig mmuConfig = null;

	private class MMUConfig implements IMMUConfig {
		private IMMURegNames regNames = null;

		/**
		 * Any exception raised while getting the register names becomes a TargetReadException that
		 * carries the original message.
		 */
		public MMUConfig() throws PageTableViewer.TargetReadException{
			try{
				regNames = new MemoryServerXMLHack(dspTask);// we use the hack class to get the register names
			}
			catch(Exception e){
				throw new PageTableViewer.TargetReadException("Failed to read register information : " + e.getMessage());
			}
		}

		/**
		 * Each getter does a fresh synchronous register read; nothing is cached between calls.
		 */
		public long getTTBCRReg() throws PageTableViewer.TargetReadException{
			return readRegSync(regNames.getTTBCRRegName());
		}
		public long getTTBR0Reg() throws PageTableViewer.TargetReadException{
			return readRegSync(regNames.getTTBR0RegName());
		}
		public long getTTBR1Reg() throws PageTableViewer.TargetReadException{
			return readRegSync(regNames.getTTBR1RegName());
		}
	}
	public long getEntry(IDspValue entryAddress) throws PageTableViewer.TargetReadException{
		return 0;
	}

	LevelPageTable.IPageTableData singleEntryPageTableData = null;
	/**
	 * The single-entry accessor is created once and then shared. The entrySize of the first call
	 * fixes its width, and later calls get the same object whatever size they pass.
	 */
	public LevelPageTable.IPageTableData getSingleEntryPageTableDataAccess(int entrySize){
		if(singleEntryPageTableData == null)
			singleEntryPageTableData = new SingleEntryPageTableData(entrySize);
		return singleEntryPageTableData;
	}
	/**
	 * Returns a new accessor on every call, so each table keeps its own buffered block.
	 */
	public LevelPageTable.IPageTableData getMultiEntryPageTableDataAccess(long baseAddress, int numEntries, int entrySize){
		return new MultiEntryPageTableData(baseAddress, numEntries, entrySize);
	}

	/**
	 * One address value and one data value are reused across calls, so each getEntry overwrites
	 * the previous result.
	 */
	private class SingleEntryPageTableData implements LevelPageTable.IPageTableData{
		int entrySize = 0;
		IDspValue entryDataDspVal = null;
		IDspValue entryAddressDspVal = null;
		public SingleEntryPageTableData(int entrySize){
			this.entrySize = entrySize;
			// Only 32 selects a 32-bit value; every other size gets 64 bits here, and readEntry
			// then rejects any size other than 32 and 64.
			IDspValue.Type type = (entrySize == 32) ? IDspValue.Type.UDATA32 : IDspValue.Type.UDATA64;
			entryDataDspVal = dspTask.getMemoryAccess().createDspValue(type, 0L);
			entryAddressDspVal= createAddress(0);
		}
		public long getEntry(long entryAddress) throws PageTableViewer.TargetReadException {
			entryAddressDspVal.assignLongLong(entryAddress);
			readEntry(entryAddressDspVal);
			return entryDataDspVal.toLongLong();
		}

		private void readEntry(IDspValue entryAddress) throws PageTableViewer.TargetReadException{
			if (entrySize != 32 && entrySize != 64)
				throw new IllegalArgumentException("Entry size could only be 32 or 64 ");

			IMemoryAccess memAccess = dspTask.getMemoryAccess();
			// For example, an entrySize of 64 reads 8 units and an entrySize of 32 reads 4.
			int length = entrySize/8; // number of mau units
			IDspMemory mem = memAccess.createDspMemory(entryAddress, length, (short)0);

			try{
				readMemSync(mem);
			}catch(InterruptedException e){
				throw new PageTableViewer.TargetReadException("Failed to read entry at 0x" + Long.toHexString(entryAddress.toLongLong()));
			}
			// Copies from offset 0 of the block just read into the shared data value, which
			// getEntry then returns.
			mem.getDspValue(entryDataDspVal, 0);
		}
	}

	/**
	 * Reads the whole table in one request on the first getEntry and serves every later lookup
	 * from that block. After an interrupted read, mem is dropped, so the next call reads again.
	 */
	private class MultiEntryPageTableData implements LevelPageTable.IPageTableData{
		int entrySize = 0;
		int numEntries = 0;
		/**
		 * Null until the first read succeeds; after that it holds the whole table.
		 */
		IDspMemory mem = null;
		long baseAddress = 0;
		IDspValue entryDataDspVal = null;

		public MultiEntryPageTableData(long baseAddress, int numEntries, int entrySize){
			this.entrySize = entrySize;
			this.numEntries = numEntries;
			this.baseAddress = baseAddress;
			IDspValue.Type type = (entrySize == 32) ? IDspValue.Type.UDATA32 : IDspValue.Type.UDATA64;
			entryDataDspVal = dspTask.getMemoryAccess().createDspValue(type, 0L);
		}
		public long getEntry(long entryAddress)  throws PageTableViewer.TargetReadException{
			if( mem == null){ // get from target
				readEntries(createAddress(baseAddress));
			}

			// Offset from the start of the table. For example, base 0x1000 and entry 0x1010 give
			// 16, which is the third entry of a table with 64-bit entries.
			int offset = (int)(entryAddress - baseAddress);
			mem.getDspValue(entryDataDspVal, offset);
			return entryDataDspVal.toLongLong();
		}

		private int getMuaSize(){
			return 8; // TODO - get the mau value from target
		}
		private void readEntries(IDspValue entryAddress) throws PageTableViewer.TargetReadException{
			if (entrySize != 32 && entrySize != 64)
				throw new IllegalArgumentException("Entry size could only be 32 or 64 ");

			IMemoryAccess memAccess = dspTask.getMemoryAccess();
			// For example, 256 entries of 32 bits give 32/8 = 4 units per entry, times 256, which
			// is 1024 units.
			int length = entrySize/getMuaSize(); // number of mau units
			length *= numEntries;

			mem = memAccess.createDspMemory(entryAddress, length, (short)0);

			try{
				readMemSync(mem);
			}catch(InterruptedException e){
				mem = null;
				throw new PageTableViewer.TargetReadException("Failed to read entry at 0x" + Long.toHexString(entryAddress.toLongLong()));
			}
		}
	}

	/**
	 * Static, so one fake applies to every Target; setting it back to null makes getMMUConfig read
	 * the real target again.
	 */
	private static IMMUConfig fakeMMUConfig = null;
	public static void setFakeMMUConfig(IMMUConfig mmuConfig){
		fakeMMUConfig = mmuConfig;
	}
}
