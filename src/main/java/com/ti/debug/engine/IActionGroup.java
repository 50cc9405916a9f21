package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.util.Collection;

/**
 * A group of tasks that run, halt, step, connect and reset together.
 */
public interface IActionGroup {
	public void add(IDspTask task);
	public void add(Collection<IDspTask> tasks);
	public void remove(IDspTask task);
	public void remove(Collection<IDspTask> tasks);
	public boolean canAdd(Collection<IDspTask> tasks);
	public boolean canRemove(Collection<IDspTask> tasks);

	public int getCount();
	public IDspTask getItem(int index);

	public void run();
	public void halt();
	public void asmStepInto();
	public void asmStepOver();
	public void sourceStepInto();
	public void sourceStepOver();
	public void stepInto();
	public void stepOver();
	public void stepOut();
	public void cpuReset();

	/**
	 * Connects the tasks one after another; the listener gets false at the first failure, else
	 * true once all are connected.
	 */
	public ICancelable targetConnect(IBooleanEventListener listener);

	/**
	 * Disconnects the tasks one after another; the listener is called once all are done.
	 */
	public ICancelable targetDisconnect(ISimpleEventListener listener);
}
