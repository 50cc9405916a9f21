/*
 * Exposes one dsIRegisterInfo as an IRegister. Address, bit length, page and access flags come
 * straight from the wrapped info, and bitfields are offered as a list view built on XpcomList.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterBitfield;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisterInfo;

import java.util.List;

/**
 * All Doc in {@link IRegister}
 *
 */
public class Register extends RegisterGroupElement<dsIRegisterInfo> implements IRegister {  

    Register(dsIRegisterInfo registerInfo) {
        super(registerInfo);
    }

    @Override
    public int getAddress() {
        return (int) wrappedObject.getAddress();
    }

    @Override
    public int getBitLength() {
        return (int) wrappedObject.getBitLength();
    }

    @Override
    public int getPage() {
        return wrappedObject.getPage();
    }

    @Override
    public boolean isReadable() {
        return wrappedObject.isReadable();
    }

    @Override
    public boolean isWriteable() {
        return wrappedObject.isWriteable();
    }

    @Override
    public boolean isCoreRegister() {
        return wrappedObject.isCoreRegister();
    }
    
    @Override
    public boolean isMemoryMappedRegister() {
        // Defined as the negation of isCoreRegister, so each register is reported as exactly one
        // of core or memory-mapped.
        return !isCoreRegister();
    }
    
    @Override
    public List<IRegisterBitfield> getBitfields() {
        // The returned list is a view over the wrapped info: size asks the wrapped object on every
        // call, and each get builds a new RegisterBitfield wrapper, so two gets of the same index
        // yield distinct objects.
        return new XpcomList<IRegisterBitfield, dsIRegisterInfo>(wrappedObject) {
            /* (non-Javadoc)
             * @see com.ti.debug.engine.framework.XpcomList#get(int)
             */
            @Override
            public IRegisterBitfield get(int index) {
                return new RegisterBitfield(wrappedObject.getBitfield(index));                
            }

            /* (non-Javadoc)
             * @see com.ti.debug.engine.framework.XpcomList#size()
             */
            @Override
            public int size() {
                return (int) wrappedObject.getNumBitfields();
            }
        };       
    }
}
