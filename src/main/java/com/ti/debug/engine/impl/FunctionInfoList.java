/*
 * Presents a native function-information list as a Java list. size reads the native count, and get
 * wraps the item at the index in a new FunctionInfo, so repeated gets of one index give distinct
 * wrappers.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIFunctionInfoList;

/**
 * Provide list access to dsIFunctionInfoList. Every get builds a new FunctionInfo wrapper.
 */
class FunctionInfoList extends XpcomList<IFunctionInfo, dsIFunctionInfoList> {

    FunctionInfoList(dsIFunctionInfoList functionInfoList) {
        super(functionInfoList);
    }

    @Override
    public IFunctionInfo get(int index) {
        return new FunctionInfo(wrappedObject.item(index));
    }

    @Override
    public int size() {
        return wrappedObject.getCount();
    }
}
