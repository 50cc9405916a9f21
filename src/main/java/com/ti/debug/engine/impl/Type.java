package com.ti.debug.engine.impl;

import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIType;

/**
 * Wrap dsIType and expose it via IType.
 */
public class Type extends AComparableDisposable<dsIType> implements IType {

    Type(dsIType type) {
        super(type);
    }
}
