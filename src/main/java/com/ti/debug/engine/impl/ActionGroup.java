/*
 * Wraps an XPCOM dsIActionGroup, forwarding membership changes and run control to it and mirroring
 * the member tasks in tasksCache. Step into and step over choose source-level or assembly-level
 * stepping depending on whether every member's user permits source step into. targetConnect and
 * targetDisconnect work through the cached members one task at a time in board setup order, and
 * each task starts only after the previous task's callback reports success. cpuReset issues
 * default resets either through one member or through each member, depending on sync mode.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IActionGroup;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.ISynchronousGroup;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIActionGroup;
import com.ti.xpcom.interfaces.dsITarget;

import java.util.Collection;
import java.util.HashSet;
import java.util.Stack;
import java.util.Vector;

public class ActionGroup extends AComparableDisposable<dsIActionGroup> implements IActionGroup, ISynchronousGroup
{

    /**
     * Set of tasks in the group maintained to allow task connect in the correct order.
     */
    private final HashSet<IDspTask> tasksCache = new HashSet<IDspTask>();

    ActionGroup(dsIActionGroup actionGroup, IDspBoards boards)
    {
        super(actionGroup);
        this.boards = boards;
        // The sync-mode-disabled event is wrapped once here, so onSyncModeDisabled always returns
        // the same object and all listeners attach to one wrapper.
        managedOnSyncModeDisabled = new ManagedSimpleEvent(wrappedObject.onSyncModeDisabled());
    }

    private Collection<IDspTask> toCollection(IDspTask dspTask)
    {
        // Wraps a single task so that the single-task add and remove take the collection path that
        // also keeps tasksCache updated.
        Collection<IDspTask> tasks = new Vector<IDspTask>();
        tasks.add(dspTask);
        return tasks;
    }

    @Override
    public void add(IDspTask dspTask)
    {
        add(toCollection(dspTask));
    }

    @Override
    public void remove(IDspTask dspTask)
    {
        remove(toCollection(dspTask));
    }

    private dsITarget[] toXpcomArray(Collection<IDspTask> tasks)
    {
        dsITarget[] array = new dsITarget[tasks.size()];

        int i = 0;
        for (IDspTask task : tasks)
        {
            // Every task must be a DspTask; any other IDspTask implementation fails this cast.
            array[i++] = ((DspTask) task).getWrappedTarget();
        }

        return array;
    }

    @Override
    public void add(Collection<IDspTask> tasks)
    {
        // The native group is changed first, so if that call throws, tasksCache is left as it was.
        wrappedObject.add(tasks.size(), toXpcomArray(tasks));
        tasksCache.addAll(tasks);
    }

    @Override
    public void remove(Collection<IDspTask> tasks)
    {
        wrappedObject.remove(tasks.size(), toXpcomArray(tasks));
        // As in add, the cache is updated only after the native removal returns.
        tasksCache.removeAll(tasks);
    }

    @Override
    public boolean canAdd(Collection<IDspTask> tasks)
    {
        // Only the native group is asked; tasksCache is neither read nor changed.
        return wrappedObject.canAdd(tasks.size(), toXpcomArray(tasks));
    }

    @Override
    public boolean canRemove(Collection<IDspTask> tasks)
    {
        return wrappedObject.canRemove(tasks.size(), toXpcomArray(tasks));
    }

    @Override
    public void asmStepInto()
    {
        wrappedObject.asmStepInto();
    }

    @Override
    public void asmStepOver()
    {
        wrappedObject.asmStepOver();
    }

    @Override
    public void halt()
    {
        wrappedObject.halt();
    }

    @Override
    public void run()
    {
        wrappedObject.run();
    }

    @Override
    public void sourceStepInto()
    {
        wrappedObject.sourceStepInto();
    }

    @Override
    public void sourceStepOver()
    {
        wrappedObject.sourceStepOver();
    }

    @Override
    public void stepOut()
    {
        wrappedObject.stepOut();
    }

    @Override
    public int getCount()
    {
        return wrappedObject.getCount();
    }

    @Override
    public IDspTask getItem(int index)
    {
        // Each call builds a new DspTask wrapper around the native item.
        return new DspTask(wrappedObject.item(index), false);
    }

    private boolean isSourceStepIntoAllowed()
    {
        // An empty group returns true, because no task can veto it. A single task that disallows
        // source step into makes the whole group step at assembly level, and a DspUser is created
        // for every task on each call.
        int size = getCount();
        for (int i = 0; i < size; i++)
        {
            IDspTask task = getItem(i);
            IDspUser user = task.createDspUser();
            if (!user.getSrcStepIntoAllowed())
                return false;
        }
        return true;
    }

    @Override
    public void stepInto()
    {
        if (isSourceStepIntoAllowed())
            sourceStepInto();
        else
            asmStepInto();
    }

    @Override
    public void stepOver()
    {
        if (isSourceStepIntoAllowed())
            sourceStepOver();
        else
            asmStepOver();
    }

    /**
     * Runs an asynchronous operation on each cached task in turn. Construction starts the first
     * task, each successful callback starts the next, the first failure ends the chain and reports
     * false, and an empty stack reports true.
     */
    private abstract class PerformOperationOnGroup implements ICancelable
    {
        private ICancelable cancelable = null;
        /**
         * Field initialisers run before the constructor body, so this stack is filled before the
         * first operation pops from it.
         */
        private final Stack<IDspTask> remainingTasks = getTasksInSetupOrder();
        private final IBooleanEventListener listener;

        private PerformOperationOnGroup(IBooleanEventListener listener)
        {
            this.listener = listener;

            // This one listener is passed to every task's operation and acts as the loop body of
            // the chain, calling doOperationOnNextTask with itself after each success.
            doOperationOnNextTask(new IBooleanEventListener()
            {

                @Override
                public void onEvent(boolean successful)
                {
                    if (!successful)
                    {
                        allOperationsComplete(false);
                    }
                    else
                    {
                        doOperationOnNextTask(this);
                    }
                }
            });
        }

        private void doOperationOnNextTask(IBooleanEventListener callback)
        {
            if (remainingTasks.isEmpty())
            {
                allOperationsComplete(true);
            }
            else
            {
                // Keeps the handle of the operation now in flight, so cancel reaches the current
                // task.
                cancelable = doOperation(remainingTasks.pop(), callback);
            }
        }

        private void allOperationsComplete(boolean success)
        {
            // Clearing the handle makes any later cancel return false once the chain has finished.
            this.cancelable = null;
            if (null != listener)
            {
                listener.onEvent(success);
            }
        }

        protected abstract ICancelable doOperation(IDspTask nextTask, IBooleanEventListener callback);

        @Override
        public boolean cancel()
        {
            // Before the first operation has started, or after the chain is complete, there is
            // nothing to cancel.
            if (null == cancelable)
            {
                return false;
            }
            return cancelable.cancel();
        }
    }

    private final IDspBoards boards;

    private Stack<IDspTask> getTasksInSetupOrder()
    {
        Stack<IDspTask> orderedTasks = new Stack<IDspTask>();

        // Boards and tasks are pushed from last to first, so pops begin with board 0, and within
        // each board the non-debug tasks come before the debug tasks, each in index order. For
        // example, if board 0 has debug tasks A and B and non-debug task C, the pop order is C, A,
        // B.
        for (int boardIndex = boards.getCount() - 1; boardIndex >= 0; boardIndex--)
        {
            getTasksInSetupOrder(orderedTasks, boards.getItem(boardIndex).getDspTasks());
            getTasksInSetupOrder(orderedTasks, boards.getItem(boardIndex).getNonDebugTasks());
        }

        return orderedTasks;
    }

    private void getTasksInSetupOrder(Stack<IDspTask> orderedTasks, IDspTasks tasks)
    {
        for (int taskIndex = tasks.getCount() - 1; taskIndex >= 0; taskIndex--)
        {
            IDspTask task = tasks.getItem(taskIndex);
            // Only tasks in tasksCache are included; matching the board's task objects to the
            // cached ones depends on IDspTask equals and hashCode.
            if (tasksCache.contains(task))
            {
                orderedTasks.push(task);
            }
        }
    }

    @Override
    public ICancelable targetConnect(IBooleanEventListener listener)
    {
        return new PerformOperationOnGroup(listener)
        {
            @Override
            protected ICancelable doOperation(IDspTask nextTask, IBooleanEventListener callback)
            {
                // The connection reports success or failure through callback, which decides
                // whether the chain goes on.
                return nextTask.getTargetConnection().targetConnect(callback);
            }
        };
    }

    @Override
    public ICancelable targetDisconnect(ISimpleEventListener listener)
    {
        IBooleanEventListener listenerAdapter = null;

        // A null listener leaves the adapter null, and the chain then has no one to notify at the
        // end.
        if (null != listener)
        {
            listenerAdapter = new IBooleanEventListener()
            {

                @Override
                public void onEvent(boolean data)
                {
                    // The boolean result is dropped because a disconnect listener takes no data.
                    listener.onEvent();
                }
            };
        }

        return new PerformOperationOnGroup(listenerAdapter)
        {
            @Override
            protected ICancelable doOperation(IDspTask nextTask, IBooleanEventListener callback)
            {
                return nextTask.getTargetConnection().targetDisconnect(new ISimpleEventListener()
                {
                    @Override
                    public void onEvent()
                    {
                        // Each disconnect completion is reported as success, so a disconnect chain
                        // walks every cached task and never stops early.
                        callback.onEvent(true);
                    }
                });
            }
        };
    }

    @Override
    public void cpuReset()
    {
        // With an empty cache, no reset is issued.
        if (!tasksCache.isEmpty())
        {
            if (isSyncModeEnabled())
            {
                // In sync mode a single reset is issued through one member, and HashSet iteration
                // order decides which task that is.
                tasksCache.iterator().next().getResetManager().getAdvancedResets().getDefaultReset().issueReset();
            }
            else
            {
                // Otherwise each cached task issues its own default reset, in HashSet iteration
                // order.
                for (IDspTask task : tasksCache)
                {
                    task.getResetManager().getAdvancedResets().getDefaultReset().issueReset();
                }
            }
        }
    }

    //
    // === ISynchronousGroup ===
    //

    @Override
    public boolean willOperationsBeSynchronous()
    {
        return wrappedObject.willOperationsBeSynchronous();
    }

    @Override
    public boolean canEnableSyncMode()
    {
        // canEnableSyncMode is answered by the native canToggleSyncMode query.
        return wrappedObject.canToggleSyncMode();
    }

    @Override
    public boolean isSyncModeEnabled()
    {
        return wrappedObject.isSyncModeEnabled();
    }

    @Override
    public void enableSyncMode(boolean enable)
    {
        wrappedObject.enableSyncMode(enable);
    }

    private final ISimpleEvent managedOnSyncModeDisabled;

    @Override
    public ISimpleEvent onSyncModeDisabled()
    {
        return managedOnSyncModeDisabled;
    }

}
