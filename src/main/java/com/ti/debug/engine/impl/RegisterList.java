package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisters;

/**
 * List view of dsIRegisters. Every get builds a new Register wrapper.
 *
 */
class RegisterList extends XpcomList<IRegister, dsIRegisters> {

    RegisterList(dsIRegisters registers) {
        super(registers);
    }

    @Override
    public IRegister get(int index) {
        return new Register(wrappedObject.item(index));
    }

    @Override
    public int size() {
        return (int) wrappedObject.getCount();
    }
}
