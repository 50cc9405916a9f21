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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugSessionTest {

  static final String BOARD = new File("stubs/targets/board.ccxml").getAbsolutePath();

  @TempDir
  File dir;

  private final List<DebugSession> sessions = new ArrayList<>();

  DebugServer server() throws ScriptingException {
    return (DebugServer) ScriptingEnvironment.instance().getServer("DebugServer.1");
  }

  DebugSession open(String ccxml, String pattern) throws ScriptingException {
    server().setConfig(ccxml);
    DebugSession session = server().openSession(pattern);
    sessions.add(session);
    return session;
  }

  @AfterEach
  void terminate() throws ScriptingException {
    for (DebugSession session : sessions)
      session.terminate();
  }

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
    assertNull(session.options.getString("FlashSectors"));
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
      assertEquals(0, session.getDspUser().connectionStatus());

      // "Retry" is pressed nine times, then the tenth dialog is cancelled.
      session.setDefaultDialogResponse("Retry");
      session.getDspUser().targetConnect();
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
    assertTrue(engine.isConfigured());
    assertEquals(List.of("Board0/CPU1"), List.of(server().getSessionNames()));
    second.terminate();
    assertFalse(engine.isConfigured());
    assertFalse(new CCEDebugEngine.Factory().hasInstance());
    second.terminate();
    assertEquals(0, server().getSessionCount());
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
