/*
 * Forwards flash programming queries and operations directly to a native flash programmer manager,
 * adding no state or checks of its own.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFlashProgrammerManager;

/**
 * Wrap dsIFlashProgrammerManager.
 * 
 *
 */
public class FlashProgrammerManager extends AComparableDisposable<dsIFlashProgrammerManager> implements IFlashProgrammerManager {

    FlashProgrammerManager(dsIFlashProgrammerManager flashProgrammerManager) {
        super(flashProgrammerManager);
    }

    public boolean getTargetSupported() {
        return wrappedObject.getTargetSupported();
    }

    public String listSupportedOperation() {
        return wrappedObject.listSupportedOperation();
    }

    /**
     * Passes the operation code through unchanged and returns the native call's boolean result as
     * is.
     */
    public boolean performOperation(String opCode) {
        return wrappedObject.performOperation(opCode);
    }

    public int getData(String id) {
        return wrappedObject.getData(id);
    }

    public void multiLoadMode(boolean toggle) {
        wrappedObject.multiLoadMode(toggle);
    }

}
