/*
 * Tests breakpoints and their locations on CPU0 with the sample program loaded. Breakpoints and
 * locations are created by the host's component manager from a contract ID, with the task's
 * wrapped object as delegate, and are then wrapped in the engine's Java classes. Binding a
 * location to a breakpoint resolves it against the loaded program's symbols and lines. Action
 * parameters and listeners are small local classes that answer any interface query with
 * themselves.
 */
package com.ti.debug.engine.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointActionParameter;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.xpcom.Mozilla;
import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointActionListener;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;
import com.ti.xpcom.interfaces.dsIBreakpointLocation;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BreakpointTest extends EngineTestBase {

  /**
   * Held as DspTask, not IDspTask, for getWrappedObject, which the host needs as the delegate.
   */
  private DspTask task;
  private IDspUser user;

  @BeforeEach
  void loadSample() throws Exception {
    engine.initialize(BOARD);
    task = (DspTask) engine.getDspBoards().getItem(0).getDspTasks().getItem(0);
    user = task.createDspUser();
    // Loads the sample program so that symbols such as leaf and work resolve.
    user.requestFileLoad(SAMPLE, false);
  }

  /** A breakpoint, or a location for one, that the host makes for the task's CPU. */
  private nsISupports fromHost(String iid) {
    // Returns the created object as the interface of the given IID; each caller casts it to that
    // interface.
    return Mozilla.getInstance().getComponentManager().createInstanceByContractID("@standin/Breakpoint;1",
        task.getWrappedObject(), iid);
  }

  private Breakpoint breakpoint() {
    return new Breakpoint((dsIBreakpoint) fromHost(dsIBreakpoint.DSIBREAKPOINT_IID));
  }

  private BreakpointLocation location() {
    return new BreakpointLocation((dsIBreakpointLocation) fromHost(dsIBreakpointLocation.DSIBREAKPOINTLOCATION_IID));
  }

  /**
   * Resolves a symbol through the user and fails the test if it is unknown.
   */
  private long address(String symbol) {
    IDspValue value = user.createDspValue(IDspValue.Type.UINT, 0L);
    assertTrue(user.getSymbolValue(symbol, value));
    // Read with toUnsignedInt so it compares directly with the PC read the same way.
    return value.toUnsignedInt();
  }

  @Test
  void breakpointOnAFunctionHaltsARunThere() throws Exception {
    Breakpoint breakpoint = breakpoint();
    BreakpointLocation location = location();
    // A symbolic location; binding it at index 0 places the breakpoint on leaf.
    location.setSymbolicLocation("leaf");
    breakpoint.setLocation(0, location);
    // A latch because the halt may arrive after run returns; the test waits up to 10 seconds for
    // it.
    CountDownLatch halted = new CountDownLatch(1);
    user.onHalt().addIObjectEventListener(data -> halted.countDown());

    user.run();

    assertTrue(halted.await(10, TimeUnit.SECONDS));
    IDspValue pc = user.createDspValue(IDspValue.Type.UINT, 0L);
    user.getPC(pc);
    // The run stops at leaf's own address.
    assertEquals(address("leaf"), pc.toUnsignedInt());
    assertTrue(breakpoint.isEnabled());
  }

  @Test
  void locationSerializationCloneActionAndDescription() throws Exception {
    Breakpoint breakpoint = breakpoint();
    BreakpointLocation location = location();
    // Line 2 has no code; by default a source location shifts to the next line that has (4, in work).
    location.setSourceLocation(2, "sample.c");
    breakpoint.setLocation(0, location);
    // After binding, the location reports the address, symbol, file and line it resolved to.
    assertEquals(address("work"), location.getAddressLocation());
    assertEquals("work", location.getSymbolicLocation());
    // getSourceLocation returns the file name and writes the line into the array's first slot.
    int[] line = new int[1];
    assertEquals("sample.c", location.getSourceLocation(line));
    assertEquals(4, line[0]);

    IBreakpoint clone = breakpoint.getClone();
    // equalTo does not hold between a breakpoint and its clone, while isEqual does.
    assertFalse(breakpoint.equalTo(clone));
    assertTrue(breakpoint.isEqual(clone));
    IDspValue work = user.createDspValue(IDspValue.Type.UINT, address("work"));
    // Removing the breakpoint at work's address also leaves the clone disabled.
    user.removeBreakpoint(work);
    assertFalse(clone.isEnabled());

    // A breakpoint with no location cannot be serialized; the message ends with "has no location".
    IBreakpointManager.BreakpointException noLocation =
        assertThrows(IBreakpointManager.BreakpointException.class, breakpoint()::getSerializationData);
    assertTrue(noLocation.getMessage().endsWith("has no location"), noLocation.getMessage());

    // getLogicalAction writes the action's parameter into the array's slot: with no action set it
    // returns null and clears the slot.
    IBreakpointActionParameter[] parameter = { new BreakpointActionParameter(new Parameter()) };
    assertNull(breakpoint.getLogicalAction(parameter));
    assertNull(parameter[0]);
    Parameter given = new Parameter();
    breakpoint.setLogicalAction(new BreakpointActionParameter(given), new BreakpointActionListener(new Action()));
    assertTrue(breakpoint.getLogicalAction(parameter) instanceof BreakpointActionListener);
    // Once an action is set, it returns the listener wrapper and the slot gets a wrapper around
    // the same Parameter that was given.
    assertSame(given, ((BreakpointActionParameter) parameter[0]).getWrappedBreakpointActionParameter());

    // A condition, a skip count and the action set above make the breakpoint conditional, a
    // counter and non-default, while it stays a software breakpoint.
    breakpoint.setLogicalCondition("count > 1");
    breakpoint.setLogicalSkipCount(2);
    assertTrue(breakpoint.isConditional());
    assertTrue(breakpoint.isCounter());
    assertTrue(breakpoint.hasNonDefaultAction());
    assertFalse(breakpoint.isHardware());
    assertFalse(breakpoint.hasUnresolvedSymbolFile());
  }

  /**
   * Answers every IID with itself, so any query the engine makes on it succeeds.
   */
  private static class Parameter implements dsIBreakpointActionParameter {
    @Override
    public nsISupports queryInterface(String iid) {
      return this;
    }
  }

  private static class Action implements dsIBreakpointActionListener {
    @Override
    public nsISupports queryInterface(String iid) {
      return this;
    }
  }
}
