/*
 * Checks the scripting session on ARM configurations: the session facts read from the CPU's
 * processor info, and the ARM manager's cache operations, which are observed through the info
 * messages the CPU emits while each operation runs. The written helper is the shared path: it
 * listens on the session's info event, performs the operations in the given order and returns the
 * messages in the order they arrived. armRules writes its own configuration to the temporary
 * folder to show which CPUs the manager supports.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IArmManager.OperationID;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArmTargetTest extends SessionTestBase {

  static final String ARM = new File("stubs/targets/arm.ccxml").getAbsolutePath();

  @TempDir
  File dir;

  private DebugSession session;

  DebugSession open(String ccxml) throws ScriptingException {
    // The ".*" pattern matches any task name, so the session opens on the first task of the
    // configuration. The field is set here so that written() can reach the session's info event.
    return session = open(ccxml, ".*");
  }

  @Test
  void sessionFactsComeFromTheProcessorInfoOfTheCcxmlCpu() throws ScriptingException {
    open(ARM);

    assertEquals(0x1d6, session.getFamily());
    assertEquals(13, session.getMajorISA());
    assertEquals(1, session.getMinorISA());
    assertEquals(2, session.getPlatform());
    assertEquals(0, session.getDspTask().getProcessorInfo().getProcessorID());
  }

  /** The registers that the operations write, as the CPU tells them. */
  List<String> written(IArmManager arm, OperationID... operations) {
    List<String> infos = new ArrayList<>();
    // One listener reference is kept in a local so that the very same object can be removed
    // afterwards.
    IStringEventListener onInfo = infos::add;
    session.getDspUser().onInfo().addIStringEventListener(onInfo);
    for (OperationID operation : operations)
      arm.performOperation(operation);
    // The listener is removed before returning, so the list holds only messages delivered while
    // performOperation ran and does not grow after it is handed back.
    session.getDspUser().onInfo().removeIStringEventListener(onInfo);
    return infos;
  }

  @Test
  void armManagerFlushesTheCachesOfTheCpu() throws ScriptingException {
    open(ARM);
    IArmManager arm = session.getDspTask().getArmManager();

    assertTrue(arm.isTargetSupported());
    String write = "Board1/ARM0: wrote CP15_C%s = 0x0";
    List<String> expected = new ArrayList<>();
    // Each suffix fills the %s of the pattern; for example "7_C5_0" gives "Board1/ARM0: wrote
    // CP15_C7_C5_0 = 0x0". The array order is the order the writes must arrive in.
    for (String register : new String[] { "7_C5_0", "15_C5_0", "7_C5_0", "15_C5_0", "7_C5_0", "7_C5_6", "7_C5_4" })
      expected.add(String.format(write, register));
    // Cortex-R4: all caches are the instruction then the data cache; it has no TLBs and no data
    // cache clean.
    assertEquals(expected, written(arm, OperationID.values()));
  }

  @Test
  void armRules() throws Exception {
    File ccxml = new File(dir, "arms.ccxml");
    Files.writeString(ccxml.toPath(), "<configuration><board name=\"B\"><device name=\"D\">"
        + "<cpu name=\"ARM11\" family=\"0x1d6\" subfamily=\"3\" type=\"2\" isa=\"ARM\"/>"
        + "<cpu name=\"SIM\" family=\"0x1d6\" subfamily=\"3\" type=\"1\" isa=\"ARM\"/>"
        + "<cpu name=\"OTHER\" family=\"0x1d6\" subfamily=\"5\" type=\"2\" isa=\"ARM\"/>"
        + "<cpu name=\"DSP\" family=\"0x28\" subfamily=\"3\" type=\"2\"/>"
        + "</device></board></configuration>");
    open(ccxml.getPath());
    // These are the tasks of the first board in configuration order: ARM11, SIM, OTHER and DSP.
    // The session itself is on ARM11 at index 0, the first match of ".*".
    IDspTasks tasks = server().getApplication().getDspBoards().getItem(0).getDspTasks();

    // Other sub-families than Cortex-R4 flush all caches with one write.
    assertEquals(List.of("B/ARM11: wrote CP15_C7_C7_0 = 0x0"),
        written(session.getDspTask().getArmManager(), OperationID.FlushAllCaches));
    // Simulators, unknown sub-families and other families are not supported.
    for (int i = 1; i < 4; i++) {
      IArmManager arm = tasks.getItem(i).getArmManager();
      // The task name is the failure message, so a failing pass of the loop says which CPU was
      // wrongly reported as supported.
      assertFalse(arm.isTargetSupported(), tasks.getItem(i).getName());
      assertNull(arm.getDebugProperties());
    }
  }
}
