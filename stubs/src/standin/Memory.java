/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the memory of one
 * simulated CPU, byte addressed and sparse (unwritten bytes read 0), in two pages of 64 KiB each.
 * An access outside a page, or a write into a locked range, fails with a TargetError.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

class Memory {

	static final String[] PAGES = { "PROGRAM", "DATA" };
	static final long PAGE_SIZE = 0x10000;

	private final Map<Long, Byte>[] pages;
	final boolean bigEndian;
	/** A range that refuses writes (page, start, end exclusive), null for none. */
	volatile long[] locked = null;

	@SuppressWarnings("unchecked")
	Memory(boolean bigEndian) {
		this.bigEndian = bigEndian;
		pages = new Map[PAGES.length];
		for (int i = 0; i < pages.length; i++)
			pages[i] = new HashMap<Long, Byte>();
	}

	static class TargetError extends RuntimeException {
		private static final long serialVersionUID = 1L;

		TargetError(String message) {
			super(message);
		}
	}

	void check(int page, long address, long length) {
		if (page < 0 || page >= pages.length || address < 0 || length < 0 || address + length > PAGE_SIZE)
			throw new TargetError(String.format("Memory at page %d, address 0x%x, length %d is outside the memory map",
					page, address, length));
	}

	synchronized byte[] read(int page, long address, int length) {
		check(page, address, length);
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			Byte b = pages[page].get(address + i);
			data[i] = (null == b) ? 0 : b;
		}
		return data;
	}

	synchronized void write(int page, long address, byte[] data) {
		check(page, address, data.length);
		long[] range = locked;
		if (null != range && page == range[0] && address < range[2] && address + data.length > range[1])
			throw new TargetError(String.format("Memory at page %d, address 0x%x is locked", page, address));
		for (int i = 0; i < data.length; i++)
			pages[page].put(address + i, data[i]);
	}

	/** An unsigned value of the given number of bytes, in the CPU's byte order. */
	long readValue(int page, long address, int bytes) {
		byte[] data = read(page, address, bytes);
		long value = 0;
		for (int i = 0; i < bytes; i++)
			value |= (data[i] & 0xffL) << (8 * (bigEndian ? bytes - 1 - i : i));
		return value;
	}

	void writeValue(int page, long address, int bytes, long value) {
		byte[] data = new byte[bytes];
		for (int i = 0; i < bytes; i++)
			data[i] = (byte) (value >>> (8 * (bigEndian ? bytes - 1 - i : i)));
		write(page, address, data);
	}
}
