/*
 * Tests run control on the shared board: one user's run, halt, step, reset, disconnect and
 * reconnect, the nesting of refresh transactions, and a synchronous group driving both CPUs at
 * once. Each test starts with the engine configured and both tasks fetched, and the base class
 * deconfigures afterwards. Program counters are read through the pc helper, and
 * getTaskRunningState gives 1 while running and 0 when halted.
 */
package com.ti.debug.engine.cce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ISynchronousGroup;
import com.ti.debug.engine.ITargetConnection.ConnectionStatus;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.data.IRefreshEventData.RefreshReason;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RunControlTest extends EngineTestBase {

  /**
   * Set before each test from the board's first and second debug tasks.
   */
  private IDspTask cpu0;
  private IDspTask cpu1;

  @BeforeEach
  void configure() throws Exception {
    engine.initialize(BOARD);
    IDspTasks tasks = engine.getDspBoards().getItem(0).getDspTasks();
    cpu0 = tasks.getItem(0);
    cpu1 = tasks.getItem(1);
  }

  /**
   * getPC fills the value it is given, so a UINT value is created first and then read back as a
   * long.
   */
  static long pc(IDspUser user) {
    IDspValue pc = user.createDspValue(IDspValue.Type.UINT, 0L);
    user.getPC(pc);
    return pc.toLongLong();
  }

  @Test
  void userRunsHaltsStepsResetsAndConnects() {
    IDspUser user = cpu0.createDspUser();
    int[] running = { 0 };
    List<Object> halts = new ArrayList<>();
    // The counts below add up over run, the single step and the two-step call:
    // multipleAsmStepInto(2) fires one running and one halt event, not two, so running goes 1, 2,
    // 3.
    user.onRunning().addISimpleEventListener(() -> running[0]++);
    user.onHalt().addIObjectEventListener(halts::add);

    user.run();
    assertEquals(1, running[0]);
    assertEquals(1, user.getTaskRunningState());
    // Assembly stepping is not allowed while the task runs.
    assertFalse(user.getAsmStepIntoAllowed());
    user.halt();
    assertEquals(1, halts.size());
    assertEquals(0, user.getTaskRunningState());

    user.reset();
    user.asmStepInto();
    user.multipleAsmStepInto(2);
    // After reset PC is 0; three instructions of 2 bytes each are stepped, so PC = 3 * 2 = 6.
    assertEquals(3 * 2, pc(user));
    assertEquals(3, running[0]);
    assertEquals(3, halts.size());
    user.reset();
    assertEquals(0, pc(user));

    assertTrue(user.disconnectCapable());
    user.targetDisconnect();
    assertEquals(ConnectionStatus.DISCONNECTED, cpu0.getTargetConnection().getConnectionStatus());
    // A run on a disconnected target is ignored and the task stays halted.
    user.run();
    assertEquals(0, user.getTaskRunningState());
    boolean[] connected = { false };
    // The callback has already run when targetConnect returns, so the flag can be checked straight
    // after.
    cpu0.getTargetConnection().targetConnect(success -> connected[0] = success);
    assertTrue(connected[0]);
    // getConnectionStatus2 also reports the reconnected state.
    assertEquals(ConnectionStatus.CONNECTED, cpu0.getTargetConnection().getConnectionStatus2());
  }

  @Test
  void refreshEventsAndTransactions() {
    IDspUser user = cpu0.createDspUser();
    List<RefreshReason> reasons = new ArrayList<>();
    IObjectEventListener<IRefreshEventData> listener = data -> reasons.add(data.getReasonForRefresh());
    user.onRefresh().addIObjectEventListener(listener);

    // Refresh transactions nest: nothing fires while the outer one is open.
    ITransaction outer = user.beginRefresh();
    ITransaction inner = user.beginRefresh();
    // The inner transaction is acquired and disposed twice; none of this fires a refresh or closes
    // the outer one.
    inner.acquire();
    inner.dispose();
    inner.dispose();
    assertEquals(List.of(), reasons);
    // Disposing the outermost transaction fires one refresh with reason UserRequested.
    outer.dispose();
    assertEquals(List.of(RefreshReason.UserRequested), reasons);

    // A step ends in a halt, which fires a refresh with reason TargetHalt.
    user.asmStepInto();
    assertEquals(List.of(RefreshReason.UserRequested, RefreshReason.TargetHalt), reasons);
    assertTrue(user.allowUserToPerform(IDspUser.AccessType.values()[0]));
  }

  @Test
  void actionGroupOperatesOnItsMembers() {
    ISynchronousGroup group = engine.createSynchronousGroup();
    group.add(cpu0);
    // add accepts a single task or a list of tasks.
    group.add(List.of(cpu1));
    assertEquals(2, group.getCount());
    assertEquals("CPU1", group.getItem(1).getName());
    // cpu0 is already a member, so it cannot be added again, while both members can be removed.
    assertFalse(group.canAdd(List.of(cpu0)));
    assertTrue(group.canRemove(List.of(cpu0, cpu1)));

    IDspUser user0 = cpu0.createDspUser();
    IDspUser user1 = cpu1.createDspUser();
    group.run();
    assertEquals(1, user0.getTaskRunningState());
    assertEquals(1, user1.getTaskRunningState());
    group.halt();
    assertEquals(0, user0.getTaskRunningState());
    assertEquals(0, user1.getTaskRunningState());

    long pc0 = pc(user0);
    long pc1 = pc(user1);
    // One group step moves both CPUs, CPU0 by 2 and CPU1 by 4.
    group.asmStepInto();
    assertEquals(pc0 + 2, pc(user0));
    assertEquals(pc1 + 4, pc(user1));
    // In sync mode the reset of one member resets the whole group.
    group.cpuReset();
    assertEquals(0, pc(user0));
    assertEquals(0, pc(user1));
    // Stepping moves both PCs away from 0, so the reset after sync mode is turned off shows a real
    // effect.
    group.asmStepInto();

    int[] disabled = { 0 };
    group.onSyncModeDisabled().addISimpleEventListener(() -> disabled[0]++);
    assertTrue(group.isSyncModeEnabled());
    // Turning sync mode off fires onSyncModeDisabled once; the group's cpuReset then still brings
    // both members to 0.
    group.enableSyncMode(false);
    assertEquals(1, disabled[0]);
    group.cpuReset();
    assertEquals(0, pc(user0));
    assertEquals(0, pc(user1));

    boolean[] done = { false };
    // The disconnect and connect callbacks have both run by the time their calls return.
    group.targetDisconnect(() -> done[0] = true);
    assertTrue(done[0]);
    assertEquals(ConnectionStatus.DISCONNECTED, cpu1.getTargetConnection().getConnectionStatus());
    boolean[] connected = { false };
    group.targetConnect(success -> connected[0] = success);
    assertTrue(connected[0]);
    assertEquals(ConnectionStatus.CONNECTED, cpu0.getTargetConnection().getConnectionStatus());

    // Removing cpu0 leaves only cpu1 in the group.
    group.remove(cpu0);
    assertEquals(1, group.getCount());
  }
}
