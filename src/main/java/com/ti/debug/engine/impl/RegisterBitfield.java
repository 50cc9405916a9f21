/*
 * Holds a native register bitfield in the comparable-disposable base behind IRegisterBitfield, and
 * its package-private constructor limits creation to this package.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegisterBitfield;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRegisterBitfield;

/**
 * All Doc in {@link IRegisterBitfield}
 *
 */
public class RegisterBitfield extends AComparableDisposable<dsIRegisterBitfield> implements IRegisterBitfield {

    RegisterBitfield(dsIRegisterBitfield bitfield) {
        super(bitfield);
    }
}
