/*
 * Checks the simultaneous service, which runs, halts and steps several sessions together, on CPU0
 * and CPU1 of the sample board. Both sessions are open before each test. Afterwards halt() is
 * called with no arguments and the environment's script timeout is reset, because tests leave
 * targets running or lower that global timeout. Failures come as 4017 for a session that cannot
 * take part and 1001 for a wait that times out.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SimultaneousTest extends SessionTestBase {

  private DebugServer server;
  private DebugSession cpu0;
  private DebugSession cpu1;

  @BeforeEach
  void open() throws ScriptingException {
    server = server();
    cpu0 = open(BOARD, ".*CPU0");
    cpu1 = open(BOARD, ".*CPU1");
  }

  @AfterEach
  void haltAndResetScriptTimeout() throws ScriptingException {
    ScriptingEnvironment.instance().resetScriptTimeout();
    server.simultaneous.halt();
  }

  private static void load(DebugSession session) throws ScriptingException {
    session.expression.evaluate("GEL_Load(\"stubs/programs/sample.prog\")");
  }

  @Test
  void runRunsAllSessionsUntilTheyHalt() throws ScriptingException {
    load(cpu0);
    load(cpu1);

    // With no argument, run() covers the open sessions and returns only once both have halted.
    server.simultaneous.run();

    assertTrue(cpu0.target.isHalted());
    assertTrue(cpu1.target.isHalted());
    assertEquals("Hello from the target\n", cpu0.getStdOut());
    assertEquals("Hello from the target\n", cpu1.getStdOut());
    assertEquals(2, cpu1.expression.evaluate("count"));
  }

  @Test
  void runAsynchReturnsWhileTheSessionsRunUntilHalted() throws ScriptingException {
    server.simultaneous.runAsynch(new DebugSession[] { cpu0, cpu1 });
    // runAsynch returns while both targets are still running.
    assertFalse(cpu0.target.isHalted());
    assertFalse(cpu1.target.isHalted());

    server.simultaneous.halt(new DebugSession[] { cpu1 });
    // Halting only cpu1 leaves cpu0 running until the teardown halts it.
    assertFalse(cpu0.target.isHalted());
    assertTrue(cpu1.target.isHalted());
  }

  @Test
  void asmStepIntoMovesEachProgramCounterByItsInstructionSize() throws ScriptingException {
    long pc0 = cpu0.expression.evaluate("PC");
    long pc1 = cpu1.expression.evaluate("PC");

    server.simultaneous.asmStepInto();

    assertEquals(pc0 + 2, cpu0.expression.evaluate("PC"));
    // CPU0's instructions are 2 bytes and CPU1's are 4, so one simultaneous step moves the two PCs
    // by different amounts.
    assertEquals(pc1 + 4, cpu1.expression.evaluate("PC"));
  }

  @Test
  void sessionsThatCannotTakePartFailWith4017AndWaitsTimeOutWith1001() throws ScriptingException {
    server.simultaneous.runAsynch(new DebugSession[] { cpu0 });
    assertEquals(4017, assertThrows(ScriptingException.class,
        () -> server.simultaneous.run(new DebugSession[] { cpu0, cpu1 })).getErrorID());
    server.simultaneous.halt(new DebugSession[] { cpu0 });

    cpu0.getDspUser().targetDisconnect();
    assertEquals(4017, assertThrows(ScriptingException.class,
        () -> server.simultaneous.run(new DebugSession[] { cpu0 })).getErrorID());
    // Reconnecting leaves cpu0 usable for the later halt in the teardown.
    cpu0.getDspUser().targetConnect();

    // Without a program the CPU never halts by itself.
    ScriptingEnvironment.instance().setScriptTimeout(100);
    // With no program loaded, cpu1 runs until the timeout of 100 ends the wait with 1001; the
    // teardown then halts it.
    assertEquals(1001, assertThrows(ScriptingException.class,
        () -> server.simultaneous.run(new DebugSession[] { cpu1 })).getErrorID());

    cpu1.terminate();
    // A terminated session can no longer take part.
    assertEquals(4017, assertThrows(ScriptingException.class,
        () -> server.simultaneous.run(new DebugSession[] { cpu1 })).getErrorID());
  }
}
