package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDevice;
import com.ti.xpcom.interfaces.dsIDeviceCollection;
import com.ti.xpcom.interfaces.dsITargetCollection;

/**
 * Wrap dsIDeviceCollection and expose it via IDspBoards. Every getter builds new wrappers.
 */
public class DspBoards extends AComparableDisposable<dsIDeviceCollection> implements IDspBoards {

    DspBoards(dsIDeviceCollection devices) {
        super(devices);
    }

    @Override
    public int getCount() {
        return wrappedObject.getCount();
    }

    @Override
    public IDspBoard getItem(int index) {
        return new DspBoard(wrappedObject.item(index));
    }

    /**
     * Wrap dsIDevice and expose it via IDspBoard.
     */
    static class DspBoard extends AComparableDisposable<dsIDevice> implements IDspBoard {

        DspBoard(dsIDevice device) {
            super(device);
        }

        @Override
        public IDspTasks getDspTasks() {
            return new DspTasks(wrappedObject.getTargets(), false);
        }

        @Override
        public IDspTasks getNonDebugTasks() {
            return new DspTasks(wrappedObject.getNonDebugTargets(), true);
        }
    }

    /**
     * Wrap dsITargetCollection and expose it via IDspTasks.
     */
    static class DspTasks extends AComparableDisposable<dsITargetCollection> implements IDspTasks {

        private final boolean nonDebugTasks;

        DspTasks(dsITargetCollection targets, boolean nonDebugTasks) {
            super(targets);
            this.nonDebugTasks = nonDebugTasks;
        }

        @Override
        public int getCount() {
            return wrappedObject.getCount();
        }

        @Override
        public IDspTask getItem(int index) {
            return new DspTask(wrappedObject.item(index), nonDebugTasks);
        }
    }
}
