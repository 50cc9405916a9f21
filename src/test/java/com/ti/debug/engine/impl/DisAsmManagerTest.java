/*
 * Tests the disassembly manager on CPU0 with the sample program loaded. Each request answers
 * asynchronously through a listener, so the answer helper completes a future from that listener
 * and blocks until the answer arrives. Align and patch answers also expose filter, which returns
 * false for the exact arguments of the request that produced the answer and true for any other.
 * The instruction text in that check is compared case-sensitively.
 */
package com.ti.debug.engine.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.debug.engine.IDisAsmAlignResult;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDisAsmPatchResult;
import com.ti.debug.engine.IDisAsmResult;
import com.ti.debug.engine.IDisAsmSourceLine;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DisAsmManagerTest extends EngineTestBase {

  private IDisAsmManager manager;

  /** The sample program on CPU0: 2-byte instructions, main at 0x10. */
  @BeforeEach
  void loadSample() throws Exception {
    engine.initialize(BOARD);
    IDspTask task = engine.getDspBoards().getItem(0).getDspTasks().getItem(0);
    task.createDspUser().requestFileLoad(SAMPLE, false);
    // The manager is created from the task after the program is on it.
    manager = task.createDisAsmManager();
  }

  /**
   * Turns a listener-taking request into a blocking call: complete is passed as the listener, and
   * get throws TimeoutException if nothing arrives within 10 seconds.
   */
  private static <T> T answer(Consumer<IObjectEventListener<T>> request) throws Exception {
    CompletableFuture<T> answer = new CompletableFuture<>();
    request.accept(answer::complete);
    return answer.get(10, TimeUnit.SECONDS);
  }

  @Test
  void disassemblesTheProgramWithLabelsAndSourceLines() throws Exception {
    // 0x10 to 0x15 covers three 2-byte instructions at 0x10, 0x12 and 0x14, so the next start
    // address is 0x16.
    IDisAsmResult result = answer(listener -> manager.disassemble(0x10, 0x15, true, listener));

    assertEquals(0, result.getReturnCode());
    assertEquals(0x16, result.getNextStartAddress());
    String[] texts = { "PUTS greeting", "CALL work", "HALT" };
    // Addresses past a symbol's start are labelled as symbol plus hex offset.
    String[] labels = { "main", "main+0x2", "main+0x4" };
    assertEquals(texts.length, result.getNumberOfLines());
    for (int i = 0; i < texts.length; i++) {
      IDisAsmSourceLine line = result.getLine(i);
      assertEquals(0x10 + 2 * i, line.getAddress());
      assertEquals(texts[i], line.getText());
      assertEquals(labels[i], line.getLabelList().getText());
      assertEquals("sample.c", result.getSourceFileName(line.getSourceFileIndex()));
      // Each instruction maps to its own source line, 10, 11 and 12.
      assertEquals(10 + i, line.getSourceFileLineNumber());
    }
    // The label list at main's first instruction holds only main.
    assertEquals(1, result.getLine(0).getLabelList().getCount());
    assertEquals("main", result.getLine(0).getLabelList().getLabel(0));
  }

  @Test
  void alignAndPatchAnswersAreFilteredByTheirRequest() throws Exception {
    DisAsmAlignResult aligned =
        (DisAsmAlignResult) DisAsmManagerTest.<IDisAsmAlignResult>answer(listener -> manager.alignAddress(0x13, listener));
    // 0x13 lies inside the 2-byte instruction starting at 0x12, so alignment moves it down to
    // 0x12.
    assertEquals(0x12, aligned.getAlignedAddress());
    assertFalse(aligned.filter(0x13));
    assertTrue(aligned.filter(0x12));

    DisAsmPatchResult patched = (DisAsmPatchResult) DisAsmManagerTest.<IDisAsmPatchResult>answer(
        listener -> manager.patchAsm(0x14, "JMP main", listener));
    // An accepted patch answers with an empty error message.
    assertEquals("", patched.getErrorMessage());
    assertFalse(patched.filter(0x14, "JMP main"));
    // Lower case counts as a different request, as does another address.
    assertTrue(patched.filter(0x14, "jmp main"));
    assertTrue(patched.filter(0x16, "JMP main"));
    // The patched instruction is now what disassembly shows at 0x14.
    IDisAsmResult result = answer(listener -> manager.disassemble(0x14, 0x14, false, listener));
    assertEquals("JMP main", result.getLine(0).getText());

    // An unknown mnemonic comes back as an error message in the answer, not as an exception.
    IDisAsmPatchResult wrong = answer(listener -> manager.patchAsm(0x14, "JUMP main", listener));
    assertEquals("not an instruction: JUMP main", wrong.getErrorMessage());
  }
}
