package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICancelable;

/**
 * Wrap dsICancelable and expose it via ICancelable.
 */
public class Cancelable extends AComparableDisposable<dsICancelable> implements ICancelable {

    public Cancelable(dsICancelable cancelable) {
        super(cancelable);
    }

    @Override
    public boolean cancel() {
        return wrappedObject.cancel();
    }
}
