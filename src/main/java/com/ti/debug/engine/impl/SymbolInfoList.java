/*
 * Holds a dsISymbolInfoList handle and exposes it as an ISymbolInfoList, with comparison and
 * disposal inherited from AComparableDisposable.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ISymbolInfoList;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISymbolInfoList;

/**
 * Wrap dsISymbolInfoList and expose it via ISymbolInfoList.
 */
public class SymbolInfoList extends AComparableDisposable<dsISymbolInfoList> implements ISymbolInfoList {

    /**
     * Package-private, so only classes in this package can wrap a list.
     */
    SymbolInfoList(dsISymbolInfoList symbolInfoList) {
        super(symbolInfoList);
    }
}
