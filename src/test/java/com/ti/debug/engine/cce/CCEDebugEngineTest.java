/*
 * Tests the engine's configuration lifecycle on the shared engine from the base class. It covers
 * initializing from the board file and failing on malformed or non-ASCII paths. It covers
 * re-initializing, rejecting a different configuration, and factory instances where only the last
 * dispose deconfigures. One test initializes from a generated two-CPU target and checks the
 * warning, task-start and dialog events it raises, answering each dialog in its listener. Another
 * sends logger output to a file in the temp directory. Listeners and logger settings are undone in
 * finally blocks because the engine and the logger are shared by every test.
 */
package com.ti.debug.engine.cce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IApplication.InitializationException;
import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.dialogs.IMessageDialog;
import com.ti.debug.engine.dialogs.ITargetErrorMessageDialog;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.scripting.DebugSession;
import com.ti.logger.DSLoggerTypes;
import com.ti.logger.IDSLoggerConfiguration;
import com.ti.logger.impl.DSLogger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CCEDebugEngineTest extends EngineTestBase {

  /**
   * JUnit gives each test its own temporary directory and deletes it afterwards; the generated and
   * malformed configurations are written here.
   */
  @TempDir
  File dir;

  /**
   * Writes a board with one device and two CPUs, C0 and C1; cpuAttributes is spliced raw into C1's
   * element, so an empty string gives a plain C1 and power="off" gives one whose connection fails.
   * Every call overwrites the same target.ccxml.
   */
  private File ccxml(String cpuAttributes) throws Exception {
    File file = new File(dir, "target.ccxml");
    Files.writeString(file.toPath(), "<configuration><board name=\"B\"><device name=\"D\" partnum=\"P1\">"
        + "<cpu name=\"C0\"/><cpu name=\"C1\" " + cpuAttributes + "/></device></board></configuration>");
    return file;
  }

  @Test
  void initializeListsBoardsTasksAndTheirSessions() throws Exception {
    // Initializing from the shared board file configures the engine and keeps the path exactly as
    // it was passed.
    engine.initialize(BOARD);

    assertTrue(engine.isConfigured());
    assertEquals(BOARD, engine.getConfiguration());
    // The board file yields one board with two debug tasks and no non-debug tasks.
    assertEquals(1, engine.getDspBoards().getCount());
    IDspBoard board = engine.getDspBoards().getItem(0);
    assertEquals(2, board.getDspTasks().getCount());
    assertEquals(0, board.getNonDebugTasks().getCount());
    String[] names = { "CPU0", "CPU1" };
    for (int i = 0; i < names.length; i++) {
      IDspTask task = board.getDspTasks().getItem(i);
      assertEquals(names[i], task.getName());
      // The full path is the board name, a slash and the task name, e.g. Board0/CPU1.
      assertEquals("Board0/" + names[i], task.getFullPathName());
      assertEquals("SIM2000", task.getPartnum());
      // Each task gets a debug session component, found by its full path with the session class's
      // toString() as the key.
      assertNotNull(engine.getComponent(task.getFullPathName(), DebugSession.class.toString()));
    }
    assertEquals(0x1d6, board.getDspTasks().getItem(1).getProcessorInfo().getTargetFamilyID());
  }

  @Test
  void malformedConfigurationFailsWithTheServersReason() throws Exception {
    File file = new File(dir, "bad.ccxml");
    // The configuration element is never closed, so the file is not well-formed XML.
    Files.writeString(file.toPath(), "<configuration><board name=\"B\"></board>");

    InitializationException e = assertThrows(InitializationException.class,
        () -> engine.initialize(file.getPath()));
    // Only the prefix with the path is pinned; the reason after it is whatever the server reports.
    assertTrue(e.getMessage().startsWith("Cannot configure from " + file.getPath()), e.getMessage());
    // A failed initialize leaves the engine unconfigured with no configuration path.
    assertFalse(engine.isConfigured());
    assertNull(engine.getConfiguration());
  }

  @Test
  void serverEventsAndDialogAnswersReachTheCaller() throws Exception {
    List<String> warnings = new ArrayList<>();
    List<String> errors = new ArrayList<>();
    List<IBaseDialog> dialogs = new ArrayList<>();
    // One-element array so the lambda can increment a count from the enclosing method.
    int[] tasksStarted = { 0 };
    IStringEventListener onWarning = warnings::add;
    // The size check runs after add, so the first dialog is answered with button 0 and every later
    // one with button 1; each dialog is cast to IMessageDialog to answer it.
    IObjectEventListener<IBaseDialog> onDialog = dialog -> {
      dialogs.add(dialog);
      // Retry once, then cancel.
      ((IMessageDialog) dialog).setButtonResponse(dialogs.size() == 1 ? 0 : 1);
    };
    engine.onWarning().addIStringEventListener(onWarning);
    engine.onMessageDialog().addIObjectEventListener(onDialog);
    engine.onTaskStart().addIObjectEventListener(data -> tasksStarted[0]++);
    try {
      // C1 is written with power off, so initializing still succeeds but reports exactly one
      // warning naming B/C1.
      engine.initialize(ccxml("power=\"off\"").getPath());
      assertTrue(tasksStarted[0] > 0);
      assertEquals(List.of("B/C1: the target's power is off"), warnings);

      // Item 1 is C1 of the generated board.
      IDspUser user = engine.getDspBoards().getItem(0).getDspTasks().getItem(1).createDspUser();
      user.onError().addIStringEventListener(errors::add);
      // Connecting to the powered-off CPU raises a target-error dialog; the listener answers
      // Retry, the retry fails again, and the second dialog is answered Cancel, which ends with
      // two dialogs but a single error on the user's listener.
      user.targetConnect();

      assertEquals(2, dialogs.size());
      ITargetErrorMessageDialog dialog = (ITargetErrorMessageDialog) dialogs.get(0);
      assertEquals(IBaseDialog.IconType.ICON_STOP, dialog.getIcon());
      assertEquals("Target error", dialog.getTitle());
      assertEquals("B/C1: cannot connect: the target's power is off", dialog.getMessage());
      assertEquals("Retry", dialog.getButtonLabel(0));
      assertEquals("Cancel", dialog.getButtonLabel(1));
      // The first dialog reports that it can be retried automatically.
      assertTrue(dialog.getCanAutoRetry());
      assertEquals(List.of("B/C1: cannot connect: the target's power is off"), errors);
    } finally {
      // The engine is shared, so a listener left registered would see later tests' events and
      // append to this test's lists.
      engine.onWarning().removeIStringEventListener(onWarning);
      engine.onMessageDialog().removeIObjectEventListener(onDialog);
    }
  }

  @Test
  void loggedMessagesLandInTheLogFile() throws Exception {
    // The logs subdirectory is not created here; the file is first created by the logger's own
    // write.
    File log = new File(dir, "logs/ds.log");
    IDSLoggerConfiguration configuration = DSLogger.getLoggerConfiguration();
    configuration.setLogFile(log);
    configuration.enable(true);
    try {
      assertTrue(configuration.isEnabled());
      // With no buffering set, this message goes straight to the file.
      DSLogger.getLogger().log(null, DSLoggerTypes.LogComponent.LOG_JAVA_MEMORY_SERVER, 1,
          DSLoggerTypes.LogMessageType.LOG_WARNING, "first");
      // From here messages are held in memory, so "second" is absent from the file until
      // writeBufferedOutput runs.
      configuration.bufferInMemory(1024);
      DSLogger.getLogger().log(null, DSLoggerTypes.LogComponent.LOG_JAVA_MEMORY_SERVER, 1,
          DSLoggerTypes.LogMessageType.LOG_ERROR, "second");
      assertEquals(List.of("[30:1:4] first"), Files.readAllLines(log.toPath()));

      configuration.writeBufferedOutput();
      assertEquals(List.of("[30:1:4] first", "[30:1:5] second"), Files.readAllLines(log.toPath()));
      // getLogFile returns the absolute form of the file that was set.
      assertEquals(log.getAbsoluteFile(), configuration.getLogFile());
    } finally {
      // Turns logging off and keeps output off stdout so later tests run with the logger as they
      // expect.
      configuration.enable(false);
      configuration.redirectToStdOut(false);
    }
  }

  @Test
  void configureRules() throws Exception {
    // The é in the file name makes initialize fail; the message ends with the invalid characters
    // after a newline.
    InitializationException nonAscii = assertThrows(InitializationException.class,
        () -> engine.initialize(new File(dir, "caf\u00e9.ccxml").getPath()));
    assertTrue(nonAscii.getMessage().endsWith("contains invalid characters: \n\u00e9"), nonAscii.getMessage());

    // Initializing again with the same file is accepted.
    engine.initialize(BOARD);
    engine.initialize(BOARD);
    // While a configuration is active, a different one is rejected rather than replacing it.
    String other = ccxml("").getPath();
    InitializationException incompatible = assertThrows(InitializationException.class,
        () -> engine.initialize(other));
    assertTrue(incompatible.getMessage().contains("is not compatible with the current target configuration"));

    // The last dispose deconfigures.
    CCEDebugEngine.Factory factory = new CCEDebugEngine.Factory();
    // Each createInstance adds a holder of the shared engine: disposing the first leaves it
    // configured, disposing the second deconfigures it and removes the debug session components.
    IApplication first = factory.createInstance();
    IApplication second = factory.createInstance();
    assertTrue(factory.hasInstance());
    first.dispose();
    assertTrue(engine.isConfigured());
    second.dispose();
    assertFalse(engine.isConfigured());
    assertNull(engine.getComponent("Board0/CPU0", DebugSession.class.toString()));
    // Once every instance is disposed, the factory reports none left.
    assertFalse(factory.hasInstance());
  }
}
