/*
 * Declares a target collection that groups dsITarget objects and runs, halts and steps them
 * together. Add and remove take a count plus an array, and canAdd and canRemove check each change
 * first. Sync mode can be queried and toggled, and an event reports when it is disabled.
 */
package com.ti.xpcom.interfaces;

public interface dsIActionGroup extends dsITargetCollection {
    final static String DSIACTIONGROUP_IID =
        "{f726da04-ed6b-42ee-98d2-af31e8cffa31}";

    void add(long pCount, dsITarget[] pITarget);

    void remove(long pCount, dsITarget[] pITarget);

    boolean canAdd(long pCount, dsITarget[] pITarget);

    boolean canRemove(long pCount, dsITarget[] pITarget);

    void run();

    void halt();

    void asmStepInto();

    void asmStepOver();

    void sourceStepInto();

    void sourceStepOver();

    void stepOut();

    boolean willOperationsBeSynchronous();

    boolean canToggleSyncMode();

    boolean isSyncModeEnabled();

    void enableSyncMode(boolean syncMode);

    dsISimpleEvent onSyncModeDisabled();

}
