/*
 * Checks a debug session's own features: the facts and options it takes from the configuration,
 * console capture and logging, the script timeout, default answers to the server's dialogs,
 * termination, and the error IDs for bad input. Sessions are opened through the base class, either
 * on the sample board or on small configurations written to the temporary folder. The termination
 * test also shows that the engine stays configured until the last session ends, and that setConfig
 * makes sessions openable again.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.cce.CCEDebugEngine;
import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugSessionTest extends SessionTestBase {

  @TempDir
  File dir;

  @Test
  void openedSessionHasTheFactsAndOptionsOfTheConfiguration() throws ScriptingException {
    DebugSession session = open(BOARD, ".*CPU1");

    assertEquals("Board0/CPU1", session.getName());
    assertEquals("Board0", session.getBoardName());
    assertEquals("CPU1", session.getCPUName());
    assertEquals("SIM2000", session.getPartnum());
    assertEquals(0x1d6, session.getFamily());
    assertEquals(0x9, session.getMajorISA());
    assertEquals(2, session.getMinorISA());
    assertEquals(1, session.getPlatform());
    assertEquals(BOARD, session.getConfig());
    assertEquals("100", session.options.getString("DeviceClock"));
    assertEquals("true", session.options.getString("CacheEnabled"));
    assertEquals("SIM2000", session.options.getString("partnum"));
    // An option the configuration does not set reads as null, not as an empty string.
    assertNull(session.options.getString("FlashSectors"));
  }

  @Test
  void consoleOutputIsKeptAndLoggedAndDebuggerMessagesAreLogged() throws Exception {
    File program = new File(dir, "out.prog");
    // PUTS writes the data labelled out to standard output and EPUTS writes the data labelled err
    // to standard error; HALT then stops the program.
    Files.writeString(program.toPath(), "data out 0x80 \"to stdout\"\ndata err 0x90 \"to stderr\"\n"
        + "function main 0x10\n PUTS out\n EPUTS err\n HALT\n");
    DebugSession session = open(BOARD, ".*CPU0");
    List<String> logged = new ArrayList<>();
    // Collects the message of each record logged under DebugSession's logger. flush and close have
    // nothing to do because the list lives in memory.
    Handler handler = new Handler() {
      @Override
      public void publish(LogRecord record) {
        logged.add(record.getMessage());
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    };
    // A handler on a named logger outlives the test, so this one is removed in finally.
    Logger.getLogger(DebugSession.class.getName()).addHandler(handler);
    try {
      File log = new File(dir, "cio.log");
      session.beginCIOLogging(log.getPath());
      session.expression.evaluate("GEL_Load(\"" + program.getPath() + "\")");
      // The load does not run the program; run() returns once the sessions halt, so both strings
      // have been written by then.
      server().simultaneous.run();
      session.endCIOLogging();

      assertEquals("to stdout", session.getStdOut());
      assertEquals("to stderr", session.getStdErr());
      // The log file holds the text of both streams back to back in the order written, with
      // nothing between them.
      assertEquals("to stdoutto stderr", Files.readString(log.toPath()));
      session.getDspUser().targetDisconnect();
      session.getDspUser().targetConnect();
      // containsAll ignores order and any other records; the full list is given as the failure
      // message.
      assertTrue(logged.containsAll(List.of("to stdout", "to stderr", "Board0/CPU0: disconnected",
          "Board0/CPU0: connected")), logged.toString());
    } finally {
      Logger.getLogger(DebugSession.class.getName()).removeHandler(handler);
    }
  }

  @Test
  void scriptTimeoutBoundsTheWaits() throws ScriptingException {
    DebugSession session = open(BOARD, ".*CPU0");
    assertEquals(ScriptingEnvironment.instance().getScriptTimeout(), session.getScriptTimeout());
    // From here the session keeps its own value, apart from the environment's, until
    // resetScriptTimeout.
    session.setScriptTimeout(100);
    assertEquals(100, session.getScriptTimeout());

    // The target answers an evaluation once it halts.
    server().simultaneous.runAsynch();
    // With the target running, evaluate waits for a halt that does not come, and the timeout of
    // 100 ends the wait with error 1001.
    assertEquals(1001, assertThrows(ScriptingException.class, () -> session.expression.evaluate("PC")).getErrorID());
    // Halting the target is what lets the final evaluate below get its answer.
    server().simultaneous.halt();

    session.resetScriptTimeout();
    assertEquals(ScriptingEnvironment.instance().getScriptTimeout(), session.getScriptTimeout());
    session.expression.evaluate("PC");
  }

  @Test
  void defaultDialogResponseAnswersTheServersDialogs() throws Exception {
    File ccxml = new File(dir, "off.ccxml");
    Files.writeString(ccxml.toPath(), "<configuration><board name=\"B\"><device name=\"D\">"
        + "<cpu name=\"C0\" power=\"off\"/></device></board></configuration>");
    DebugSession session = open(ccxml.getPath(), "B/C0");
    List<IBaseDialog> dialogs = new ArrayList<>();
    IObjectEventListener<IBaseDialog> recorder = dialogs::add;
    IApplication engine = server().getApplication();
    engine.onMessageDialog().addIObjectEventListener(recorder);
    try {
      session.setDefaultDialogResponse("Cancel");
      session.getDspUser().targetConnect();
      assertEquals(1, dialogs.size());
      assertTrue(dialogs.get(0).isDisplayed());
      // Cancel leaves the target unconnected, which reads as status 0.
      assertEquals(0, session.getDspUser().connectionStatus());

      // "Retry" is pressed nine times, then the tenth dialog is cancelled.
      session.setDefaultDialogResponse("Retry");
      session.getDspUser().targetConnect();
      // The one dialog from before plus ten from this connect gives 11.
      assertEquals(11, dialogs.size());

      // Without a default response nothing answers: the first dialog fails the operation.
      session.unsetDefaultDialogResponse();
      session.getDspUser().targetConnect();
      assertEquals(12, dialogs.size());
      assertFalse(dialogs.get(11).isDisplayed());
    } finally {
      engine.onMessageDialog().removeIObjectEventListener(recorder);
    }
  }

  @Test
  void terminatingTheLastSessionDisposesTheServer() throws ScriptingException {
    DebugSession first = open(BOARD, ".*CPU0");
    DebugSession second = server().openSession(".*CPU1");
    IApplication engine = server().getApplication();
    assertEquals(2, server().getSessionCount());

    first.terminate();
    // The engine stays configured while any session is still open.
    assertTrue(engine.isConfigured());
    assertEquals(List.of("Board0/CPU1"), List.of(server().getSessionNames()));
    second.terminate();
    assertFalse(engine.isConfigured());
    // Terminating the last session also drops the engine factory's instance.
    assertFalse(new CCEDebugEngine.Factory().hasInstance());
    // A second terminate of the same session does not throw and leaves the count at 0.
    second.terminate();
    assertEquals(0, server().getSessionCount());

    // Without a configuration no session opens, until setConfig() gives one again.
    assertEquals(4004, assertThrows(ScriptingException.class, () -> server().openSession(".*")).getErrorID());
    // open() calls setConfig before openSession, which is what lets this session open again.
    assertEquals("Board0/CPU0", open(BOARD, ".*CPU0").getName());
  }

  @Test
  void errors() throws Exception {
    assertEquals(4004, assertThrows(ScriptingException.class,
        () -> server().setConfig(new File(dir, "missing.ccxml").getPath())).getErrorID());

    DebugSession session = open(BOARD, ".*CPU0");
    assertEquals(4004, assertThrows(ScriptingException.class, () -> server().openSession("nothing")).getErrorID());
    assertEquals(1002, assertThrows(ScriptingException.class,
        () -> session.beginCIOLogging(new File(dir, "no/such/folder/cio.log").getPath())).getErrorID());
  }
}
