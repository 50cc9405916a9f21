/*
 * Checks the call stack service of a session halted four instructions into the sample program,
 * with leaf called from work and work from main. Every test starts from that state, built in
 * haltInLeaf. printed captures what a call writes to standard output, so the printing methods can
 * be compared with the returned trace. Failures are expected as scripting error 4021.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.ccstudio.scripting.environment.ScriptingException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CallStackTest extends SessionTestBase {

  static final String SAMPLE = EngineTestBase.SAMPLE;

  /** The stack pointer inside leaf: two return addresses below the stack's top (0xfffc). */
  static final long SP_IN_LEAF = 0xfff4;

  private DebugSession session;

  /**
   * Loads the sample program on CPU0 (2-byte instructions, main at 0x10) and steps into leaf:
   * PUTS and CALL work in main, INCM and CALL leaf in work.
   */
  @BeforeEach
  void haltInLeaf() throws ScriptingException {
    session = open(BOARD, ".*CPU0");
    session.getDspUser().requestFileLoad(SAMPLE, false);
    // The expected traces depend on exactly four steps; one more or one fewer would leave PC
    // somewhere other than leaf's entry at 0x1c.
    session.getDspUser().multipleAsmStepInto(4);
  }

  private String printed(Runnable print) {
    // System.out is global, so it is restored in finally even when the action throws; otherwise
    // later tests would print into this buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    System.setOut(new PrintStream(text, true));
    try {
      print.run();
    } finally {
      System.setOut(out);
    }
    // Decodes with the platform default charset, the same one the PrintStream encoded with.
    return text.toString();
  }

  @Test
  void stackTraceShowsTheNestedCallsAndFollowsARegisterContext() throws ScriptingException {
    // Frames run innermost first and are joined by newlines with no trailing newline; print() must
    // write exactly this text.
    String trace = "leaf() at sample.c:1 (0x1c)\nwork() at sample.c:5 (0x18)\nmain() at sample.c:11 (0x12)";
    assertEquals(trace, session.callStack.getStackTrace());
    assertEquals(trace, printed(() -> {
      try {
        session.callStack.print();
      } catch (ScriptingException e) {
        // Wrapping the checked exception lets print() run inside a Runnable, and the test then
        // fails with the scripting error as the cause.
        throw new AssertionError(e);
      }
    }));

    // As if leaf had returned: PC at work's RET, one return address popped.
    CallStack.RegisterContext context = session.callStack.createRegisterContext();
    context.set("PC", 0x1a);
    // SP_IN_LEAF + 4 is 0xfff8, so the return address into work counts as popped and only the one
    // into main remains; the rebuilt trace therefore starts in work.
    context.set("SP", SP_IN_LEAF + 4);
    assertEquals("work() at sample.c:6 (0x1a)\nmain() at sample.c:11 (0x12)",
        session.callStack.getStackTrace(context));
  }

  @Test
  void analyzeStackMemoryPrintsTheCallStacksFoundInTheRange() {
    String printed = printed(() -> {
      try {
        // Page 1, 8 bytes from 0xfff4: the range 0xfff4-0xfffb holds both return addresses, and
        // the stack found there is printed followed by an empty line.
        session.callStack.analyzeStackMemory(SP_IN_LEAF, 1, 8);
      } catch (ScriptingException e) {
        throw new AssertionError(e);
      }
    });

    assertEquals("work() at sample.c:5 (0x18)\nmain() at sample.c:11 (0x12)\n\n", printed);
  }

  @Test
  void failuresAreScriptingError4021() {
    ScriptingException page = assertThrows(ScriptingException.class,
        () -> session.callStack.analyzeStackMemory(SP_IN_LEAF, 2, 8, true));
    assertEquals(4021, page.getErrorID());
    assertEquals("Invalid page number specified", page.getMessage());

    ScriptingException range = assertThrows(ScriptingException.class,
        () -> session.callStack.analyzeStackMemory(SP_IN_LEAF, 1, 16));
    assertEquals(4021, range.getErrorID());
    assertTrue(range.getMessage().contains("outside the memory map"), range.getMessage());

    session.getDspUser().targetDisconnect();
    // With the target disconnected the stack cannot be read, and the message wraps the target's
    // own error after "Unable to build call stack: ".
    ScriptingException stack = assertThrows(ScriptingException.class, () -> session.callStack.getStackTrace());
    assertEquals(4021, stack.getErrorID());
    assertEquals("Unable to build call stack: Board0/CPU0: cannot read the call stack", stack.getMessage());
  }
}
