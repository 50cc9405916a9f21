/*
 * Tests program and symbol loading, verification and symbol lookup on CPU0. Each load or verify
 * request answers through a string listener with an empty string on success or an error message
 * otherwise, and the answer helper blocks for it. evaluate reads a numeric result through the
 * evaluator test's helper. Program loads change what is on the target, while symbol loads change
 * only the symbol package and the user contexts. The lookups rest on the sample's layout: main at
 * 0x10, work at 0x16, greeting at 0x80 and count at 0xF0.
 */
package com.ti.debug.engine.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ILineInfo;
import com.ti.debug.engine.ILoopInfo;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.ISymbolSearchResult;
import com.ti.debug.engine.events.types.IStringEventListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SymbolManagerTest extends EngineTestBase {

  @TempDir
  File dir;

  private IDspTask task;
  private ISymbolManager symbols;

  @BeforeEach
  void configure() throws Exception {
    engine.initialize(BOARD);
    task = engine.getDspBoards().getItem(0).getDspTasks().getItem(0);
    // Every test reaches the symbol package through this manager.
    symbols = task.getSymbolManager();
  }

  /** The request's answer: the server's error message, empty when it succeeded. */
  static String answer(Function<IStringEventListener, ?> request) throws Exception {
    // complete is passed as the listener; get throws if no answer comes within 5 seconds.
    CompletableFuture<String> answer = new CompletableFuture<>();
    request.apply(answer::complete);
    return answer.get(5, TimeUnit.SECONDS);
  }

  private long evaluate(String expression) throws Exception {
    return ExpressionEvaluatorTest.answer(listener -> task.getExpressionEvaluator().requestEvaluation(expression,
        listener)).getTargetData().toLongLong();
  }

  @Test
  void loadPutsTheProgramOnTheTargetAndItsSymbolsInThePackage() throws Exception {
    assertTrue(symbols.capableProgramOrSymbolLoad());
    // Nothing is loaded before the first request.
    assertFalse(symbols.isProgramLoaded());

    assertEquals("", answer(listener -> symbols.requestFileLoad(SAMPLE, listener)));

    assertTrue(symbols.isProgramLoaded());
    // After the load, PC is at main, 0x10.
    assertEquals(0x10, evaluate("PC"));
    assertEquals(3, symbols.getSymbolPackage().getNumFunctions());
    assertEquals("", answer(listener -> symbols.requestProgramVerify(SAMPLE, listener)));
    assertTrue(symbols.isProgramLoadAllowed());
    // Disconnecting the target forbids both loading and verifying.
    task.createDspUser().targetDisconnect();
    assertFalse(symbols.isProgramLoadAllowed());
    assertFalse(symbols.isProgramVerifyAllowed());
  }

  @Test
  void aFileThatCannotBeReadFailsTheLoad() throws Exception {
    String missing = new File(dir, "missing.prog").getPath();

    // A missing file answers with its path and "no such file" and leaves nothing loaded.
    assertEquals(missing + ": no such file", answer(listener -> symbols.requestFileLoad(missing, listener)));
    assertFalse(symbols.isProgramLoaded());
  }

  @Test
  void symbolFilesAreLoadedPlacedAddedAndRemovedApartFromTheProgram() throws Exception {
    ISymbolPackage symbolPackage = symbols.getSymbolPackage();

    // A program load puts code on the target without registering any symbol file.
    assertEquals("", answer(listener -> symbols.requestProgramLoad(SAMPLE, listener)));
    assertTrue(symbols.isProgramLoaded());
    assertEquals(0, symbolPackage.getNumSymbolFiles());
    // These offsets are where the sections start: main, at the start of code at 0x10, moves to
    // 0x100, and count, 0x70 past greeting at 0x80, moves to 0x200 + 0x70 = 0x270.
    assertEquals("", answer(listener -> symbols.requestSymbolLoadWithOffset(SAMPLE, 0x100, 0x200, "core0", listener)));
    assertEquals(0x100, evaluate("main"));
    assertEquals(0x270, evaluate("&count"));
    // The relative variant adds its offsets instead: main 0x10 + 0x1000 = 0x1010.
    assertEquals("", answer(listener -> symbols.requestSymbolAddWithRelativeOffset(SAMPLE, 0x1000, 0x2000, "core1",
        listener)));
    // Two symbol files now give two count globals, one per context.
    assertEquals(2, symbolPackage.lookupGlobals("count").size());
    assertEquals("main", symbolPackage.lookupFunctionAddress(0x1010).getName());
    assertEquals(List.of("core0", "core1"), symbols.getUserContexts());
    // A plain symbol load replaces every symbol file and clears the user contexts.
    assertEquals("", answer(listener -> symbols.requestSymbolLoad(SAMPLE, listener)));
    assertEquals(1, symbolPackage.getNumSymbolFiles());
    assertEquals(List.of(), symbols.getUserContexts());
    assertEquals("", answer(listener -> symbols.requestSymbolAdd(SAMPLE, "core2", listener)));
    assertEquals(List.of("core2"), symbols.getUserContexts());
    assertEquals("", answer(listener -> symbols.requestSymbolRemove(SAMPLE, listener)));
    assertEquals(0, symbolPackage.getNumSymbolFiles());
    // The requests are accepted with null listeners, and afterwards no symbol files remain.
    symbols.requestSymbolAdd(SAMPLE, null);
    symbols.requestSymbolUnload(null);
    assertEquals(0, symbolPackage.getNumSymbolFiles());
  }

  @Test
  void verificationComparesTheTargetWithTheFiles() throws Exception {
    // Where backslash is not a path separator, this is one file in the temp directory, not a
    // subdirectory.
    File nops = new File(dir, "raw\\nops.bin");
    // Two zero bytes, loaded below over the instruction at 0x12.
    Files.write(nops.toPath(), new byte[] { 0, 0 });
    answer(listener -> symbols.requestFileLoad(SAMPLE, listener));

    // The path is passed with a leading and a trailing space and still loads.
    assertEquals("", answer(listener -> symbols.requestBinFileProgramLoad(" " + nops + " ", 0x12, listener)));
    // The target's bytes at 0x12 no longer match the program file, so verification fails at that
    // address.
    assertEquals(SAMPLE + ": verification failed at PROGRAM 0x12",
        answer(listener -> symbols.requestProgramVerify(SAMPLE, listener)));
    // Verifying against the binary itself passes.
    assertEquals("", answer(listener -> symbols.requestBinFileProgramVerify(nops.getPath(), 0x12, listener)));
    // Reloading restores the program's bytes, so verification passes again.
    assertEquals("", answer(listener -> symbols.requestFileReload(listener)));
    assertEquals("", answer(listener -> symbols.requestProgramVerify(SAMPLE, listener)));
  }

  @Test
  void symbolsAreFoundByNameAndByAddress() throws Exception {
    answer(listener -> symbols.requestFileLoad(SAMPLE, listener));
    ISymbolPackage symbolPackage = symbols.getSymbolPackage();
    int[] offset = { 0 };

    assertEquals("work", symbolPackage.lookupFunctionName("work").getName());
    // 0x19 lies inside work, which starts at 0x16, so address lookup finds the same function.
    assertEquals(symbolPackage.lookupFunctionName("work"), symbolPackage.lookupFunctionAddress(0x19));
    // count sits exactly at 0xF0.
    assertEquals(symbolPackage.lookupGlobalName("count"), symbolPackage.lookupSymbol(0xf0, 1, true));
    // 0x85 is 5 bytes into greeting; with false the nearest symbol is returned and the offset is
    // written into the array's slot.
    assertEquals(symbolPackage.lookupGlobalName("greeting"), symbolPackage.lookupSymbol(0x85, 1, false, offset));
    assertEquals(5, offset[0]);
    // With true and an address that starts no symbol, the lookup returns null.
    assertNull(symbolPackage.lookupSymbol(0x85, 1, true));
    // c* matches only count among the globals.
    assertEquals(1, symbolPackage.search("c*", true, false, false, List.of(ISymbolSearchResult.Type.GLOBAL)).size());
    // .* matches all five: three functions and two globals.
    assertEquals(5, symbolPackage.search(".*", false, false, false,
        List.of(ISymbolSearchResult.Type.FUNCTION, ISymbolSearchResult.Type.GLOBAL)).size());
  }

  @Test
  void functionsLinesAndSectionsComeFromTheProgram() throws Exception {
    answer(listener -> symbols.requestFileLoad(SAMPLE, listener));
    IFunctionInfo main = symbols.getSymbolPackage().lookupFunctionName("main");
    ILineInfo lines = main.getStaticLineInfo();
    String[] file = { null };
    int[] line = { 0 };

    assertTrue(main.findSourceLineByAddress(0x13, file, line));
    assertEquals("sample.c", file[0]);
    assertEquals(11, line[0]);
    assertArrayEquals(new int[] { 0x14 }, lines.lookupAllAddressesByLine(12, "sample.c"));
    // Pair 1 covers the single 2-byte instruction at 0x12, so it ends at 0x13.
    assertEquals(0x12, lines.getBeginEndAddressPair(1)[0].beginAddress);
    assertEquals(0x13, lines.getBeginEndAddressPair(1)[0].endAddress);
    assertArrayEquals(new byte[] { 5, (byte) 0x80 }, main.getSection().getData(0, 2));
    // Section 1 begins with the bytes of Hello.
    assertArrayEquals("Hello".getBytes(StandardCharsets.US_ASCII),
        symbols.getSymbolPackage().getSectionInfo(1).getData(0, 5));

    // work's for loop spans lines 4 and 5: INCM at 0x16 and CALL at 0x18.
    IFunctionInfo work = symbols.getSymbolPackage().lookupFunctionName("work");
    ILoopInfo loop = work.getLoop(0);
    assertEquals(0, main.getNumLoops());
    assertEquals(1, work.getNumLoops());
    assertEquals("for", loop.getLoopName());
    assertEquals(4, loop.getStartLine());
    assertEquals(5, loop.getEndLine());
    assertEquals("sample.c", loop.getEndFileName());
    // The range ends at 0x19, the last byte of the 2-byte CALL at 0x18.
    assertEquals(0x16, loop.getRangeStartAddress(0));
    assertEquals(0x19, loop.getRangeEndAddress(0));
  }
}
