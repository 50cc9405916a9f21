/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the data streams of a
 * CPU (dsIGetStream). A JTAG stream moves bytes through a queue in the CPU's memory, described by
 * the arguments in the order the engine's StreamFactory passes them: page, read pointer address,
 * write pointer address, queue start address, queue length (elements), pointer type, pointer
 * offset (elements), pack data, then the options.
 *
 * An element of the queue is a value of the pointer type at queue start + index * its size. The
 * read and write pointers (values of the pointer type at their addresses) hold the address of an
 * element: queue start + (index + pointer offset) * size. The queue is empty when they are equal
 * and holds at most length - 1 elements. Without packing an element carries one byte (its low
 * 8 bits); with packing it carries its bytes as they lie in memory.
 *
 * An input stream takes elements from the read pointer and moves it on; an empty JTAG input waits
 * while the CPU runs (only a running target fills it), a stop-mode input cannot be read while the
 * CPU runs. With an error count address (a 32-bit word on the queue's page), a count the target
 * left there is reported as an overflow and cleared. An output stream puts elements at the write
 * pointer and moves it on, then, when given both, writes the interrupt value to the interrupt
 * register; bytes that do not fit are discarded and reported as an overflow. A GTI input stream
 * reads the setup data it was given. Update locations are kept (they must lie within a page).
 *
 * Errors are dsIStreamException types: 0 a length that is no whole number of elements, 2 an
 * overflow (a dsIOverflowException), 4 an access outside the memory map or to a CPU whose power is
 * off, 5 a CPU that is not connected, 6 a stop-mode read while the CPU runs.
 */
package standin;

import com.ti.xpcom.interfaces.dsIGetStream;
import com.ti.xpcom.interfaces.dsIInputStream;
import com.ti.xpcom.interfaces.dsIOutputStream;
import com.ti.xpcom.interfaces.dsIOverflowException;
import com.ti.xpcom.interfaces.dsIRegisterInfo;
import com.ti.xpcom.interfaces.dsIStreamException;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StreamFacet implements dsIGetStream {

	static final int INVALID_DATA_SIZE = 0, OVERFLOW = 2, TARGET_ACCESS = 4, TARGET_DISCONNECTED = 5,
			UNSYNCHRONIZED_ACCESS = 6;

	private final Cpu cpu;
	final List<Long> updateLocations = new ArrayList<Long>();

	StreamFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	/** The error of an operation that Cpu.refusal refused, null when it may go ahead. */
	private StreamError notReady(String operation) {
		String refusal = cpu.refusal(operation);
		return null == refusal ? null
				: new StreamError(cpu.isConnected() ? TARGET_ACCESS : TARGET_DISCONNECTED, refusal);
	}

	@Override
	public dsIInputStream getInputStream(int page, dsITargetData readPointer, dsITargetData writePointer,
			dsITargetData queueStart, long length, short pointerType, long pointerOffset, boolean packData,
			boolean blockUntilAccessesAllowed, boolean contiguousBlocks, int priority, dsITargetData errorCount,
			dsIStreamException[] exception) {
		exception[0] = notReady("open a stream");
		if (null != exception[0]) {
			return null;
		}
		return new Input(new Queue(page, readPointer, writePointer, queueStart, length, pointerType, pointerOffset,
				packData), null == errorCount ? null : errorCount.toLongLong(), false);
	}

	@Override
	public dsIInputStream getStopModeInputStream(int page, dsITargetData readPointer, dsITargetData writePointer,
			dsITargetData queueStart, long length, short pointerType, long pointerOffset, boolean packData,
			boolean contiguousBlocks, dsIStreamException[] exception) {
		exception[0] = notReady("open a stream");
		if (null != exception[0]) {
			return null;
		}
		return new Input(new Queue(page, readPointer, writePointer, queueStart, length, pointerType, pointerOffset,
				packData), null, true);
	}

	@Override
	public dsIOutputStream getOutputStream(int page, dsITargetData readPointer, dsITargetData writePointer,
			dsITargetData queueStart, long length, short pointerType, long pointerOffset, boolean packData,
			boolean blockUntilAccessesAllowed, int priority, dsIRegisterInfo interruptRegister,
			dsITargetData interruptValue, dsIStreamException[] exception) {
		exception[0] = notReady("open a stream");
		if (null != exception[0]) {
			return null;
		}
		return new Output(new Queue(page, readPointer, writePointer, queueStart, length, pointerType, pointerOffset,
				packData), interruptRegister, interruptValue);
	}

	@Override
	public dsIStreamException addStreamUpdateLocation(dsITargetData location) {
		long address = location.toLongLong();
		if (address < 0 || address >= Memory.PAGE_SIZE)
			return new StreamError(TARGET_ACCESS,
					String.format("Update location 0x%x is outside the memory map", address));
		updateLocations.add(address);
		return null;
	}

	@Override
	public dsIStreamException clearStreamUpdateLocations() {
		updateLocations.clear();
		return null;
	}

	@Override
	public dsIInputStream getGTIInputStream(long length, byte[] data, dsIStreamException[] exception) {
		return new SetupInput(Arrays.copyOf(data, (int) length));
	}

	/**
	 * The simulated CPU's memory can be read while it runs.
	 */
	@Override
	public boolean recommendStopModeStreams() {
		return false;
	}

	/**
	 * A queue in the CPU's memory.
	 */
	private class Queue {
		final int page;
		final long readPointer, writePointer, start, length, offset;
		/** Bytes of an element, bytes an element carries. */
		final int size, unit;

		Queue(int page, dsITargetData readPointer, dsITargetData writePointer, dsITargetData queueStart, long length,
				short pointerType, long pointerOffset, boolean packData) {
			this.page = page;
			this.readPointer = readPointer.toLongLong();
			this.writePointer = writePointer.toLongLong();
			start = queueStart.toLongLong();
			this.length = length;
			offset = pointerOffset;
			size = new TargetData(pointerType, 0).sizeOf((short) page);
			unit = packData ? size : 1;
		}

		long index(long pointerAddress) {
			return (cpu.memory.readValue(page, pointerAddress, size) - start) / size - offset;
		}

		void move(long pointerAddress, long index) {
			cpu.memory.writeValue(page, pointerAddress, size, start + ((index + 1) % length + offset) * size);
		}

		long used() {
			return ((index(writePointer) - index(readPointer)) % length + length) % length;
		}

		/** The bytes of the element at the read pointer; moves it on. */
		byte[] take() {
			long index = index(readPointer);
			long address = start + index * size;
			byte[] bytes = 1 == unit ? new byte[] { (byte) cpu.memory.readValue(page, address, size) }
					: cpu.memory.read(page, address, size);
			move(readPointer, index);
			return bytes;
		}

		/** Puts unit bytes from data[from] as the element at the write pointer; moves it on. */
		void put(byte[] data, int from) {
			long index = index(writePointer);
			long address = start + index * size;
			if (1 == unit)
				cpu.memory.writeValue(page, address, size, data[from] & 0xff);
			else
				cpu.memory.write(page, address, Arrays.copyOfRange(data, from, from + size));
			move(writePointer, index);
		}
	}

	private class Input implements dsIInputStream {
		private final Queue queue;
		private final Long errorCount;
		private final boolean stopMode;
		private long runningTotal = 0;
		private volatile boolean closed = false;

		Input(Queue queue, Long errorCount, boolean stopMode) {
			this.queue = queue;
			this.errorCount = errorCount;
			this.stopMode = stopMode;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIINPUTSTREAM_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public long read(long length, byte[] data, dsIStreamException[] exception) {
			if (closed)
				return -1;
			if (stopMode && cpu.isRunning()) {
				exception[0] = new StreamError(UNSYNCHRONIZED_ACCESS,
						cpu.getPathName() + ": a stop-mode stream cannot be read while the target runs");
				return 0;
			}
			exception[0] = notReady("read a stream");
			if (null != exception[0]) {
				return 0;
			}
			if (0 == length)
				return 0;
			if (length < queue.unit) {
				exception[0] = new StreamError(INVALID_DATA_SIZE,
						"An element of the stream is " + queue.unit + " bytes: " + length + " cannot hold one");
				return 0;
			}
			try {
				if (null != errorCount) {
					long lost = cpu.memory.readValue(queue.page, errorCount, 4);
					if (0 != lost) {
						cpu.memory.writeValue(queue.page, errorCount, 4, 0);
						runningTotal += lost;
						exception[0] = new StreamError(lost, runningTotal);
						return 0;
					}
				}
				while (0 == queue.used() && !stopMode && cpu.isRunning() && !closed)
					Thread.sleep(1);
				long elements = Math.min(queue.used(), length / queue.unit);
				for (int i = 0; i < elements; i++)
					System.arraycopy(queue.take(), 0, data, i * queue.unit, queue.unit);
				return elements * queue.unit;
			} catch (Memory.TargetError e) {
				exception[0] = new StreamError(TARGET_ACCESS, e.getMessage());
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return 0;
		}

		@Override
		public long available(dsIStreamException[] exception) {
			try {
				return closed ? 0 : queue.used() * queue.unit;
			} catch (Memory.TargetError e) {
				exception[0] = new StreamError(TARGET_ACCESS, e.getMessage());
				return 0;
			}
		}

		@Override
		public void close() {
			closed = true;
		}
	}

	private class Output implements dsIOutputStream {
		private final Queue queue;
		private final dsIRegisterInfo interruptRegister;
		private final dsITargetData interruptValue;
		private long runningTotal = 0;

		Output(Queue queue, dsIRegisterInfo interruptRegister, dsITargetData interruptValue) {
			this.queue = queue;
			this.interruptRegister = interruptRegister;
			this.interruptValue = interruptValue;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIOUTPUTSTREAM_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public dsIStreamException write(long length, byte[] data) {
			StreamError refusal = notReady("write a stream");
			if (null != refusal)
				return refusal;
			if (0 != length % queue.unit)
				return new StreamError(INVALID_DATA_SIZE, "An element of the stream is " + queue.unit + " bytes: " + length
						+ " bytes are no whole number of elements");
			try {
				long elements = length / queue.unit;
				long free = queue.length - 1 - queue.used();
				for (int i = 0; i < Math.min(elements, free); i++)
					queue.put(data, i * queue.unit);
				if (null != interruptRegister && null != interruptValue)
					cpu.setRegister(interruptRegister.getName(), interruptValue.toLongLong());
				if (elements > free) {
					long lost = (elements - free) * queue.unit;
					runningTotal += lost;
					return new StreamError(lost, runningTotal);
				}
				return null;
			} catch (Memory.TargetError e) {
				return new StreamError(TARGET_ACCESS, e.getMessage());
			}
		}

		@Override
		public void close() {
		}
	}

	/**
	 * Reads the setup data of a GTI stream, then ends.
	 */
	private static class SetupInput implements dsIInputStream {
		private final byte[] setup;
		private int position = 0;

		SetupInput(byte[] setup) {
			this.setup = setup;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIINPUTSTREAM_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public synchronized long read(long length, byte[] data, dsIStreamException[] exception) {
			if (position >= setup.length)
				return -1;
			int count = (int) Math.min(length, setup.length - position);
			System.arraycopy(setup, position, data, 0, count);
			position += count;
			return count;
		}

		@Override
		public synchronized long available(dsIStreamException[] exception) {
			return setup.length - position;
		}

		@Override
		public synchronized void close() {
			position = setup.length;
		}
	}

	/**
	 * A stream error; one of type OVERFLOW is also a dsIOverflowException.
	 */
	static class StreamError implements dsIOverflowException {
		private final int type;
		private final String explanation;
		private final long count, runningTotal;

		StreamError(int type, String explanation) {
			this.type = type;
			this.explanation = explanation;
			count = runningTotal = 0;
		}

		StreamError(long count, long runningTotal) {
			type = OVERFLOW;
			explanation = count + " discarded: the stream's queue was full";
			this.count = count;
			this.runningTotal = runningTotal;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSISTREAMEXCEPTION_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid)
					|| (OVERFLOW == type && DSIOVERFLOWEXCEPTION_IID.equals(iid)) ? this : null;
		}

		@Override
		public int getType() {
			return type;
		}

		@Override
		public String getExplanation() {
			return explanation;
		}

		@Override
		public long getCount() {
			return count;
		}

		@Override
		public long getRunningTotal() {
			return runningTotal;
		}
	}
}
