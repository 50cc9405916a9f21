/*
 * Checks flash support on the sample board through two routes. One is the session's flash service:
 * erase, checksums, lock state, frequency test and named operations, whose errors come back as
 * scripting error 4020. The other is the task's flash programmer manager, used directly through
 * the engine. That test configures the engine itself instead of opening a session, so the base
 * class's session teardown does not release it, and each test therefore ends by deconfiguring the
 * engine.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.cce.CCEDebugEngine;
import com.ti.debug.engine.events.types.IStringEventListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class FlashTest extends SessionTestBase {

  @AfterEach
  void deconfigure() {
    CCEDebugEngine.instance().deConfigure(null);
  }

  /** What the action prints to standard output. */
  static String printed(Executable action) throws Throwable {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      action.execute();
    } finally {
      System.setOut(out);
    }
    // Line separators are turned into \n so the expected text is the same on every platform.
    return printed.toString().replace(System.lineSeparator(), "\n");
  }

  @Test
  void scriptErasesTheFlashAndPrintsItsChecksum() throws Throwable {
    DebugSession session = open(BOARD, ".*CPU0");

    assertTrue(session.flash.isFlashSupported());
    session.flash.erase();
    // 0xff000 is 0x1000 * 0xff: the 4096 bytes of the flash at 0x8000-0x8fff, each reading 0xff
    // after the erase.
    assertEquals("Flash Checksum: ff000\nOTP Checksum: 0\n", printed(session.flash::calculateChecksum));

    // A 32-bit word of zeros written at the start of the flash.
    IMemoryAccess memory = session.getDspTask().getMemoryAccess();
    memory.requestMemoryFill(memory.createDspValue(IDspValue.Type.UINT, 0x8000), 1, 0,
        memory.createDspValue(IDspValue.Type.UDATA32, 0), Assertions::assertNull);
    // Four bytes going from 0xff to 0 lower the checksum by 4 * 0xff = 0x3fc, to 0xfec04.
    assertEquals(0xff000 - 4 * 0xff, session.flash.getFlashChecksum());
  }

  @Test
  void flashProgrammerManagerListsItsOperationsAndSwitchesMultiload() throws Exception {
    IApplication engine = CCEDebugEngine.instance();
    // The engine is configured here without any session, so only the deconfigure after the test
    // releases it.
    engine.initialize(BOARD);
    IDspTask task = engine.getDspBoards().getItem(0).getDspTasks().getItem(0);
    IDspUser user = task.createDspUser();
    List<String> infos = new ArrayList<>();
    IStringEventListener onInfo = infos::add;
    user.onInfo().addIStringEventListener(onInfo);
    IFlashProgrammerManager flash = task.getFlashProgrammerManager();

    assertTrue(flash.getTargetSupported());
    // listSupportedOperation returns one operation name per line.
    assertTrue(List.of(flash.listSupportedOperation().split("\n")).contains("DepletionRecovery"));
    assertTrue(flash.performOperation("DepletionRecovery"));
    flash.multiLoadMode(true);
    // Both calls report through the user's info event in call order; the first names the flash
    // range 0x8000-0x8fff.
    assertEquals(List.of("Board0/CPU0: DepletionRecovery done on the flash at 0x8000-0x8fff",
        "Board0/CPU0: flash multiload mode on"), infos);
    user.onInfo().removeIStringEventListener(onInfo);
  }

  @Test
  void flashRules() throws Throwable {
    DebugSession flash = open(BOARD, ".*CPU0");
    DebugSession none = server().openSession(".*CPU1");
    // openSession bypasses open(), so this session is added to sessions by hand so that the
    // teardown terminates it.
    sessions.add(none);

    // A CPU without flash: every operation fails with 4020.
    assertFalse(none.flash.isFlashSupported());
    for (Executable operation : new Executable[] { none.flash::erase, none.flash::listSupportedOperations,
        none.flash::multiloadStart, () -> none.flash.performOperation("NCO_Erase") })
      assertEquals(4020, assertThrows(ScriptingException.class, operation).getErrorID());

    // A locked flash cannot be erased, programmed or written until unlocked.
    flash.flash.lock();
    assertEquals(4020, assertThrows(ScriptingException.class, flash.flash::erase).getErrorID());
    assertEquals(4020, assertThrows(ScriptingException.class, flash.flash::programPassword).getErrorID());
    IMemoryAccess memory = flash.getDspTask().getMemoryAccess();
    // A one-element array lets the listener lambda store the message, since a captured local must
    // be effectively final.
    String[] error = { null };
    memory.requestMemoryFill(memory.createDspValue(IDspValue.Type.UINT, 0x8000), 1, 0,
        memory.createDspValue(IDspValue.Type.UDATA32, 0), message -> error[0] = message);
    // The locked flash refuses the write through the fill's listener message rather than by
    // throwing.
    assertTrue(error[0].contains("is locked"), error[0]);
    // Once unlocked, both erase and programPassword succeed.
    flash.flash.unlock();
    flash.flash.erase();
    flash.flash.programPassword();

    // A frequency test ends only once it was started.
    assertEquals(4020, assertThrows(ScriptingException.class, flash.flash::endFrequencyTest).getErrorID());
    flash.flash.startFrequencyTest();
    flash.flash.endFrequencyTest();

    // An operation named "Format" is rejected with 4020.
    assertEquals(4020, assertThrows(ScriptingException.class, () -> flash.flash.performOperation("Format"))
        .getErrorID());
    // A disconnected target is not supported.
    flash.getDspUser().targetDisconnect();
    // A disconnected target reports the flash as unsupported, and the checksum then fails with
    // 4020.
    assertFalse(flash.flash.isFlashSupported());
    assertEquals(4020, assertThrows(ScriptingException.class, flash.flash::calculateChecksum).getErrorID());
  }
}
