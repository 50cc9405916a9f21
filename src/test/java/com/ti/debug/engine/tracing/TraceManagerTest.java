/*
 * Tests the TraceManager singleton: how it tracks created and disposed server objects, the count
 * and origin reports built from them, the leak report that disposeAll prints, and how option
 * checks and output go through an installed ITraceController. All tests share
 * TraceManager.INSTANCE, so reset clears the controller and disposes every tracked object after
 * each test, and no registration carries over into the next one.
 */
package com.ti.debug.engine.tracing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.impl.ProcessorInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TraceManagerTest {

  private final TraceManager trace = TraceManager.INSTANCE;
  private final ByteArrayOutputStream traced = new ByteArrayOutputStream();

  /**
   * Controller that writes trace output into traced and enables only the "memory" category.
   */
  private final ITraceController controller = new ITraceController() {
    @Override
    public PrintStream getTraceStream() {
      return new PrintStream(traced, true);
    }

    @Override
    public boolean isOptionEnabled(String traceCategory) {
      return Set.of("memory").contains(traceCategory);
    }
  };

  @AfterEach
  void reset() {
    trace.setController(null);
    // Nothing captures System.out here, so a leak report left by a failing test goes to the real
    // console.
    trace.disposeAll(null);
  }

  /** The leak report that disposeAll prints. */
  private String disposeAll() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // disposeAll prints its report to System.out rather than returning it, so the stream is
    // swapped for the call and put back in finally, even if disposeAll throws.
    System.setOut(new PrintStream(printed, true));
    try {
      trace.disposeAll(null);
    } finally {
      System.setOut(out);
    }
    return printed.toString();
  }

  @Test
  void disposeAllReportsTheObjectsStillAlive() {
    IProcessorInfo kept = new ProcessorInfo(null);
    IProcessorInfo disposed = new ProcessorInfo(null);
    trace.registerServerObjectCreation(kept);
    trace.registerServerObjectCreation(disposed);
    trace.registerServerObjectDisposal(disposed);

    // Only kept is still registered, so the report counts one ProcessorInfo and names this test
    // method as the place it was created.
    String report = disposeAll();
    assertTrue(report.startsWith("COM object leak detected...\n"), report);
    assertTrue(report.contains(ProcessorInfo.class.getName() + " = 1\n"), report);
    assertTrue(report.contains("{" + getClass().getName() + "::disposeAllReportsTheObjectsStillAlive}"), report);
    // After disposeAll nothing is tracked, so the counts are empty and a second report prints
    // nothing.
    assertEquals("", trace.dumpServerObjectCounts());
    assertEquals("", disposeAll());
  }

  @Test
  void optionsAndOutputGoThroughTheController() {
    // Without a controller, every option reads as disabled.
    assertFalse(trace.isOptionEnabled("memory"));

    trace.setController(controller);
    assertTrue(trace.isOptionEnabled("memory"));
    assertFalse(trace.isOptionEnabled("registers"));
    trace.print("a");
    trace.println("b");
    assertEquals("ab" + System.lineSeparator(), traced.toString());
  }

  @Test
  void countsAndOriginsFollowTheTrackedObjects() {
    IProcessorInfo first = new ProcessorInfo(null);
    IProcessorInfo second = new ProcessorInfo(null);
    // first is registered twice and second once, yet the count is 2, so a repeated registration of
    // the same object counts once.
    trace.registerServerObjectCreation(first);
    trace.registerServerObjectCreation(first);
    trace.registerServerObjectCreation(second);
    assertEquals(ProcessorInfo.class.getName() + " = 2\n", trace.dumpServerObjectCounts());

    // With true, each object gets a block separated by a blank line: a header naming
    // registerServerObjectCreation, then a frame in this test file, then deeper frames starting
    // "|--".
    String[] detail = trace.dumpServerObjectOrigins(true).split("\n\n")[0].split("\n");
    assertTrue(detail[0].endsWith("{" + TraceManager.class.getName() + "::registerServerObjectCreation})"),
        detail[0]);
    assertTrue(detail[1].startsWith("|-TraceManagerTest.java, line "), detail[1]);
    assertTrue(detail[2].startsWith("|--"), detail[2]);

    trace.registerServerObjectDisposal(second);
    assertEquals(ProcessorInfo.class.getName() + " = 1\n", trace.dumpServerObjectCounts());
    // With false there is one line per live object, and only first is still live here.
    assertEquals(1, trace.dumpServerObjectOrigins(false).split("\n").length);
    disposeAll();
    assertEquals("", trace.dumpServerObjectOrigins(false));
  }
}
