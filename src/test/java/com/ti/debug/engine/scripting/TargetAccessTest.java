/*
 * Checks low-level target access on the sample board through the task interfaces behind a session:
 * memory reads and writes with their error codes, string reads, registers and the register server,
 * MMU-based page table reads, and JTAG and other streams over a queue in target memory. The target
 * answers requests through listeners, and answer() turns each request into a blocking call, so the
 * write, read and register helpers return only after the target has replied. Words are packed and
 * unpacked at 4-byte offsets. queue() lays out the queue structure on page DATA that the stream
 * tests share.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterGroup;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.IStringReader;
import com.ti.debug.engine.datastream.BaseTargetDataStructure;
import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.datastream.StreamConfiguration;
import com.ti.debug.engine.datastream.exception.InvalidDataSizeException;
import com.ti.debug.engine.datastream.exception.OverflowException;
import com.ti.debug.engine.datastream.exception.TargetAccessException;
import com.ti.debug.engine.datastream.exception.TargetDisconnectedException;
import com.ti.debug.engine.datastream.exception.UnsynchronizedAccessException;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.data.impl.ReadException;
import com.ti.debug.engine.events.data.impl.StringReaderEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.pagetableviewer.impl.PageTableViewer;
import com.ti.pagetableviewer.impl.target.IMMUConfig;
import com.ti.pagetableviewer.impl.target.Target;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TargetAccessTest extends SessionTestBase {

  /**
   * The page used for data in most tests; the page table and the looping program use page 0.
   */
  static final short DATA = 1;

  @TempDir
  File dir;

  /** A session on a CPU of the sample board: CPU0 is little-endian, CPU1 a big-endian ARM. */
  DebugSession open(String cpu) throws ScriptingException {
    // The configuration is set again on each call, so one test can open sessions on both CPUs.
    return open(BOARD, cpu);
  }

  static <T> T answer(Consumer<IObjectEventListener<T>> request) throws Exception {
    // The target's answer completes the future. get bounds the wait to 5 seconds, and a
    // TimeoutException fails the test if no answer comes.
    CompletableFuture<T> answer = new CompletableFuture<>();
    request.accept(answer::complete);
    return answer.get(5, TimeUnit.SECONDS);
  }

  static void memoryRequest(Consumer<IObjectEventListener<IMemoryAccessEventData>> request) throws Exception {
    // memoryRequest and registerRequest only fix the answer type, so a lambda passed to them
    // type-checks against the right listener.
    answer(request);
  }

  static void registerRequest(Consumer<IObjectEventListener<IRegisterAccessEventData>> request) throws Exception {
    answer(request);
  }

  static IDspValue value(IDspTask task, IDspValue.Type type, long value) {
    return task.getMemoryAccess().createDspValue(type, value);
  }

  /** Writes 32-bit words to memory of the task from the address. */
  static void writeWords(IDspTask task, short page, long address, long... words) throws Exception {
    IMemoryAccess access = task.getMemoryAccess();
    // The buffer takes 4 bytes per word, and word i goes at byte offset 4 * i; for example, three
    // words fill offsets 0, 4 and 8 of a 12-byte buffer.
    IDspMemory memory = access.createDspMemory(value(task, IDspValue.Type.UINT, address), 4 * words.length, page);
    for (int i = 0; i < words.length; i++)
      memory.setDspValue(value(task, IDspValue.Type.UDATA32, words[i]), 4 * i);
    // The buffer filled by setDspValue reaches the target in this single write request.
    memoryRequest(done -> access.requestMemoryWrite(memory, done));
  }

  static IDspMemory read(IDspTask task, short page, long address, int length) throws Exception {
    IMemoryAccess access = task.getMemoryAccess();
    IDspMemory memory = access.createDspMemory(value(task, IDspValue.Type.UINT, address), length, page);
    // The buffer is returned only after the target has answered the read.
    memoryRequest(done -> access.requestMemoryRead(memory, done));
    return memory;
  }

  static long word(IDspTask task, IDspMemory memory, int offset) {
    IDspValue word = value(task, IDspValue.Type.UDATA32, 0);
    // A UDATA32 value serves as the template, and getDspValue fills it from the 4 bytes at the
    // offset.
    memory.getDspValue(word, offset);
    return word.toLongLong();
  }

  static void writeRegister(IDspTask task, String name, long value) throws Exception {
    IRegister register = task.getRegisterServer().findRegisterByName(name);
    IDspRegister memory = (IDspRegister) task.getMemoryAccess().createDspMemory(register);
    // The value is set at offset 0 of the buffer created for the register, then sent in one write
    // request.
    memory.setDspValue(value(task, IDspValue.Type.UDATA32, value), 0);
    registerRequest(done -> task.getRegisterAccess().requestRegisterWrite(memory, done));
  }

  /**
   * Records what getValues hands over for one value: the formatted text, hit code, error code and
   * message. Fields stay null or 0 until they are set.
   */
  static class MemoryValue implements IDspMemory.IMemoryValue {
    String data;
    int hitCode, errorCode;
    String errorString;

    public void setData(String data) {
      this.data = data;
    }

    public void setGtiHitCode(int gtiHitCode) {
      hitCode = gtiHitCode;
    }

    public void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
    }

    public void setErrorString(String errorMessage) {
      errorString = errorMessage;
    }
  }

  /**
   * One recorder per value wanted; the list size is how many values getValues is asked to fill.
   */
  static List<IDspMemory.IMemoryValue> memoryValues(int count) {
    List<IDspMemory.IMemoryValue> values = new ArrayList<>();
    for (int i = 0; i < count; i++)
      values.add(new MemoryValue());
    return values;
  }

  @Test
  void wordsWrittenToAPageReadBackAsValuesAndStrings() throws Exception {
    DebugSession session = open(".*CPU0");
    IDspTask task = session.getDspTask();
    IMemoryAccess access = task.getMemoryAccess();
    IDspMemory memory = session.getDspMemory(DATA);
    memory.changeStartAddress(value(task, IDspValue.Type.UINT, 0x100));
    // getDspMemory gives a buffer for the page, and its start and length must be set before values
    // are put in.
    memory.setLength(8);
    memory.setDspValue(value(task, IDspValue.Type.UDATA32, 0x12345678L), 0);
    memory.setDspValue(value(task, IDspValue.Type.UDATA32, 0x9abcdef0L), 4);
    memoryRequest(done -> access.requestMemoryWrite(memory, done));

    IDspMemory copy = read(task, DATA, 0x100, 8);
    assertEquals(0x9abcdef0L, word(task, copy, 4));
    // getMem(0) is the lowest-addressed byte, 0x78, the low byte of 0x12345678 on this
    // little-endian CPU.
    assertEquals(0x78, copy.getMem(0));
    List<IDspMemory.IMemoryValue> values = memoryValues(2);
    // The status is 0 when both values read without error, and the C-style hex format prints
    // uppercase digits after 0x.
    assertEquals(0, copy.getValues(values, value(task, IDspValue.Type.UDATA32, 0), IDspValue.Format.CSTYLEHEX, 0));
    assertEquals("0x12345678", ((MemoryValue) values.get(0)).data);
    assertEquals("0x9ABCDEF0", ((MemoryValue) values.get(1)).data);
  }

  @Test
  void accessesOutsideTheMemoryMapComeBackAsErrors() throws Exception {
    DebugSession session = open(".*CPU0");
    IDspTask task = session.getDspTask();
    // The status expected for an address outside the map: the out-of-range error and the invalid
    // flag OR-ed together.
    int outside = IDspMemory.MEM_ERR_ADDRESS_OUT_OF_RANGE | IDspMemory.MEM_STAT_INVALID;
    writeWords(task, DATA, 0xfffc, 0x11223344L);

    // Values from offset 4: the one at 0xfffc is read, the one at 0x10000 is outside the map.
    IDspMemory memory = read(task, DATA, 0xfff8, 12);
    List<IDspMemory.IMemoryValue> values = memoryValues(2);
    IDspValue type = value(task, IDspValue.Type.UDATA32, 0);
    // getValues returns the error bits of the values it filled, here those of the failed one.
    assertEquals(outside, memory.getValues(values, type, IDspValue.Format.CSTYLEHEX, 4));
    MemoryValue inside = (MemoryValue) values.get(0);
    MemoryValue failed = (MemoryValue) values.get(1);
    assertEquals("0x11223344", inside.data);
    assertEquals(0, inside.errorCode);
    // The hit code gets only the invalid flag, while the error code carries both bits.
    assertEquals(IDspMemory.MEM_STAT_INVALID, failed.hitCode);
    assertEquals(outside, failed.errorCode);
    assertEquals("Memory at page 1, address 0x10000, length 1 is outside the memory map", failed.errorString);
    long[][] words = { new long[3] };
    // The one-element result is 8, the count of bytes from 0xfff8 up to 0x10000. words[0] holds
    // words by 4-byte offset, so index 1 is the word at 0xfffc.
    assertArrayEquals(new int[] { 8 }, memory.getValues(type, 0, words));
    assertEquals(0x11223344L, words[0][1]);

    // A string running off the end of the page.
    writeWords(task, DATA, 0xfffc, 0x41414141L);
    IStringReaderEventData string = answer(done -> task.getStringReader().requestStringRead(
        value(task, IDspValue.Type.UINT, 0xfffc), DATA, 16, IStringReader.enumStringFormat_CHAR, done));
    // The request itself completes; the error surfaces only when the string is taken from the
    // answer.
    ReadException e = assertThrows(ReadException.class, () -> ((StringReaderEventData) string).getString());
    assertEquals("Memory at page 1, address 0x10000, length 1 is outside the memory map", e.getMessage());
  }

  @Test
  void stringWrittenToMemoryIsRead() throws Exception {
    IDspTask task = open(".*CPU0").getDspTask();
    // The three upper bytes of the second word are zero, and the first of them ends the string
    // after its fifth character.
    writeWords(task, DATA, 0x200, 0x6c6c6568L, 0x6fL); // "hello" in little-endian words

    IStringReaderEventData string = answer(done -> task.getStringReader().requestStringRead(
        value(task, IDspValue.Type.UINT, 0x200), DATA, 64, IStringReader.enumStringFormat_CHAR, done));
    assertEquals("hello", ((StringReaderEventData) string).getString());
  }

  @Test
  void registerFoundByNameIsWrittenAndReadBack() throws Exception {
    IDspTask task = open(".*CPU1").getDspTask();
    IRegister r3 = task.getRegisterServer().findRegisterByName("R3");
    assertEquals("R3", r3.getName());
    writeRegister(task, "R3", 0xcafe);

    // A second register object is built from the ID, so the value checked comes back from the
    // target and not from the buffer that was written.
    IDspRegister register = task.getRegisterAccess().createDspRegister(
        ((IDspRegister) task.getMemoryAccess().createDspMemory(r3)).getID());
    registerRequest(done -> task.getRegisterAccess().requestRegisterRead(register, done));
    assertEquals(0xcafe, word(task, register, 0));
  }

  @Test
  void registerServerRules() throws Exception {
    IDspTask task = open(".*CPU1").getDspTask();
    IRegisterServer server = task.getRegisterServer();
    List<String> groups = new ArrayList<>();
    for (IRegisterGroup group : server.getGroups())
      groups.add(group.getName());
    // The groups in the order the server lists them; MMU at index 1 is the group the save below
    // picks.
    assertEquals(List.of("Core", "MMU", "CP15"), groups);

    assertNull(server.findRegisterByName("R99"));
    IRegister r3 = server.findRegisterByName("R3");
    List<IRegister> atAddress = server.findRegisters(r3.getAddress(), r3.getPage());
    // Exactly one register shares R3's address and page.
    assertEquals(1, atAddress.size());
    assertEquals("R3", atAddress.get(0).getName());
    // ST has four bitfields, while R3 has none.
    assertEquals(4, server.findRegisterByName("ST").getBitfields().size());
    assertEquals(0, r3.getBitfields().size());

    // Without registersOnly a search also counts the groups.
    assertEquals(1, server.search("mmu", false).size());
    // With the third argument true, groups are left out, and no register matches "mmu".
    assertEquals(0, server.search("mmu", false, true).size());

    writeRegister(task, "TTBR0", 0x4000);
    File saved = new File(dir, "mmu.txt");
    List<IRegisterGroup> mmu = List.of(server.getGroups().get(1));
    CompletableFuture<String> done = new CompletableFuture<>();
    server.saveRegistersByGroup(saved, mmu, done::complete);
    // Saving is asynchronous, so the file is read only after the callback has completed the
    // future.
    done.get(5, TimeUnit.SECONDS);
    assertEquals(List.of("TTBCR = 0x00000000", "TTBR0 = 0x00004000", "TTBR1 = 0x00000000"),
        Files.readAllLines(saved.toPath()));
  }

  @Test
  void pageTableEntryReadThroughTheMmuRegisters() throws Exception {
    IDspTask task = open(".*CPU1").getDspTask();
    writeRegister(task, "TTBCR", 0);
    writeRegister(task, "TTBR0", 0x4000);
    writeRegister(task, "TTBR1", 0x8000);
    // First-level entries of the table at 0x4000 (page 0) for virtual addresses 0x00000000 and 0x00100000.
    writeWords(task, (short) 0, 0x4000, 0x80000c02L, 0x80100c02L);

    Target target = new Target(task);
    IMMUConfig config = target.getMMUConfig();
    assertEquals(0x8000, config.getTTBR1Reg());
    // The base 0x4000 with its low 14 bits cleared, plus the index 0x00100000 >>> 20 = 1 times 4
    // bytes, gives 0x4004, the second word written above.
    long entry = (config.getTTBR0Reg() & ~0x3fffL) + (0x00100000L >>> 20) * 4;
    assertEquals(0x80100c02L, target.getSingleEntryPageTableDataAccess(32).getEntry(entry));
    // The multi-entry access given 0x4000 and 2 reaches the same entry at 0x4004.
    assertEquals(0x80100c02L, target.getMultiEntryPageTableDataAccess(0x4000, 2, 32).getEntry(entry));

    IMMUConfig fake = new IMMUConfig() {
      public long getTTBCRReg() {
        return 0;
      }

      public long getTTBR0Reg() {
        return 0;
      }

      public long getTTBR1Reg() {
        return 0;
      }
    };
    // The fake is static and shared by every Target, so it is cleared in finally to keep later
    // tests on the real registers.
    Target.setFakeMMUConfig(fake);
    try {
      assertSame(fake, target.getMMUConfig());
    } finally {
      Target.setFakeMMUConfig(null);
    }

    // The DSP CPU has no MMU registers.
    Target dsp = new Target(open(".*CPU0").getDspTask());
    assertThrows(PageTableViewer.TargetReadException.class, dsp::getMMUConfig);
  }

  /** A queue on the DATA page: read pointer at 0x300, write pointer at 0x304, elements from 0x310. */
  static BaseTargetDataStructure queue(IDspTask task, long length, boolean packData) throws Exception {
    // Read and write pointers both start at 0x310, the first element, so the queue begins empty.
    writeWords(task, DATA, 0x300, 0x310, 0x310);
    // Elements are UDATA32. packData decides whether an element carries one byte or four, as the
    // stream tests show.
    return new BaseTargetDataStructure(DATA, value(task, IDspValue.Type.UINT, 0x300),
        value(task, IDspValue.Type.UINT, 0x304), value(task, IDspValue.Type.UINT, 0x310), length,
        IDspValue.Type.UDATA32, 0, packData);
  }

  @Test
  void bytesPushedThroughAJtagOutputStreamLandInTheQueue() throws Exception {
    IDspTask task = open(".*CPU0").getDspTask();
    IStreamFactory factory = task.getStreamFactory();
    BaseTargetDataStructure queue = queue(task, 8, false);
    StreamConfiguration configuration = new StreamConfiguration();

    try (OutputStream out = factory.getJTAGOutputStream(queue, configuration)) {
      out.write("abc".getBytes());
    }
    IDspMemory memory = read(task, DATA, 0x300, 0x1c);
    // Unpacked, each byte takes one 4-byte element, so "abc" moves the write pointer from 0x310 by
    // 3 * 4 to 0x31c.
    assertEquals(0x310 + 3 * 4, word(task, memory, 4));
    // 'b', the second byte, sits in the element at 0x314, which is offset 0x14 of the read that
    // started at 0x300.
    assertEquals('b', word(task, memory, 0x10 + 4));

    try (InputStream in = factory.getJTAGInputStream(queue, configuration)) {
      assertEquals("abc", new String(in.readNBytes(3)));
    }
    // Reading the three bytes back moves the read pointer to 0x31c as well, so the queue is empty
    // again.
    assertEquals(0x310 + 3 * 4, word(task, read(task, DATA, 0x300, 4), 0));
  }

  @Test
  void streamVariants() throws Exception {
    DebugSession session = open(".*CPU0");
    IDspTask task = session.getDspTask();
    IStreamFactory factory = task.getStreamFactory();
    StreamConfiguration configuration = new StreamConfiguration();

    // The target counted 3 lost elements at the error count address.
    BaseTargetDataStructure queue = queue(task, 8, true);
    // The error count sits at 0x308, between the write pointer and the first element.
    writeWords(task, DATA, 0x308, 3);
    IDspValue errorCount = value(task, IDspValue.Type.UINT, 0x308);
    try (InputStream in = factory.getJTAGInputStream(queue, configuration, errorCount)) {
      // The first read reports the target's count of 3, as this overflow and as the running total,
      // before any data.
      OverflowException overflow = assertThrows(OverflowException.class, () -> in.read(new byte[4]));
      assertEquals(3, overflow.count);
      assertEquals(3, overflow.runningTotal);
      // The queue itself is empty, so the next read returns 0 bytes.
      assertEquals(0, in.read(new byte[4]));
    }

    // Packed: 4 bytes an element; the interrupt register gets its value after the write.
    IRegister r7 = task.getRegisterServer().findRegisterByName("R7");
    IDspValue interrupt = value(task, IDspValue.Type.UINT, 1);
    try (OutputStream out = factory.getJTAGOutputStream(queue, configuration, r7, interrupt)) {
      out.write(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
    }
    // The first 4 bytes form the element at 0x310, which reads back as 0x04030201 on this
    // little-endian CPU.
    assertEquals(0x04030201L, word(task, read(task, DATA, 0x310, 4), 0));
    IDspRegister register = task.getRegisterAccess().createDspRegister(
        ((IDspRegister) task.getMemoryAccess().createDspMemory(r7)).getID());
    registerRequest(done -> task.getRegisterAccess().requestRegisterRead(register, done));
    // R7 holds 1, the interrupt value given to the stream.
    assertEquals(1, word(task, register, 0));

    try (InputStream in = factory.getStopModeJTAGInputStream(queue, configuration)) {
      // The stop-mode stream reads the 8 packed bytes back in order.
      assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, in.readNBytes(8));
    }

    try (InputStream in = factory.getGTIInputStream(new byte[] { 9, 8, 7 })) {
      assertArrayEquals(new byte[] { 9, 8, 7 }, in.readAllBytes());
    }
  }

  @Test
  void streamErrorsComeBackAsTheirExceptions() throws Exception {
    DebugSession session = open(".*CPU0");
    IDspTask task = session.getDspTask();
    IStreamFactory factory = task.getStreamFactory();
    StreamConfiguration configuration = new StreamConfiguration();

    try (OutputStream out = factory.getJTAGOutputStream(queue(task, 4, true), configuration)) {
      // A packed queue takes whole 4-byte elements, so 3 bytes is an invalid size.
      assertThrows(InvalidDataSizeException.class, () -> out.write(new byte[3]));
    }
    try (OutputStream out = factory.getJTAGOutputStream(queue(task, 4, false), configuration)) {
      OverflowException overflow = assertThrows(OverflowException.class, () -> out.write(new byte[5]));
      // Of the 5 bytes, 2 are reported lost by the queue of length 4.
      assertEquals(2, overflow.count);
      overflow = assertThrows(OverflowException.class, () -> out.write(new byte[1]));
      assertEquals(1, overflow.count);
      // The single byte is lost too, and the running total adds up to 2 + 1 = 3.
      assertEquals(3, overflow.runningTotal);
    }
    BaseTargetDataStructure outside = new BaseTargetDataStructure(DATA, value(task, IDspValue.Type.UINT, 0x300),
        value(task, IDspValue.Type.UINT, 0x304), value(task, IDspValue.Type.UINT, 0xfff0), 8);
    // Elements start at 0xfff0 near the end of the map, and both pointers are placed at 0xfffc.
    writeWords(task, DATA, 0x300, 0xfffc, 0xfffc);
    try (OutputStream out = factory.getJTAGOutputStream(outside, configuration)) {
      // The write reaches past 0xfffc toward 0x10000, outside the map, and fails as a
      // TargetAccessException.
      assertThrows(TargetAccessException.class, () -> out.write(new byte[2]));
    }
    assertThrows(TargetAccessException.class, () -> factory.setJTAGStreamUpdateLocations(
        List.of(value(task, IDspValue.Type.UINT, 0x300), value(task, IDspValue.Type.UINT, 0x10000))));

    // A stop-mode stream while the target runs: the program loops on JMP 0.
    writeWords(task, (short) 0, 0, 0x0004);
    try (InputStream in = factory.getStopModeJTAGInputStream(queue(task, 4, false), configuration)) {
      // Running the target while the stop-mode stream is open makes its next read an
      // unsynchronized access.
      session.getDspUser().run();
      assertThrows(UnsynchronizedAccessException.class, () -> in.read());
    } finally {
      // Halting in finally leaves the target stopped for the steps below and for the teardown.
      session.getDspUser().halt();
    }

    // The queue is built before disconnecting, because queue() writes its pointers to the target.
    BaseTargetDataStructure queue = queue(task, 4, false);
    session.getDspUser().targetDisconnect();
    // Opening a stream on a disconnected target fails at once with TargetDisconnectedException.
    assertThrows(TargetDisconnectedException.class, () -> factory.getJTAGOutputStream(queue, configuration));
  }
}
