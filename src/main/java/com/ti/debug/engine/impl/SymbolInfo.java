/*
 * Holds a dsISymbolInfo handle and exposes it as an ISymbolInfo, with comparison and disposal
 * inherited from AComparableDisposable.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISymbolInfo;

/**
 * Wrap dsISymbolInfo and expose it via ISymbolInfo.
 */
public class SymbolInfo extends AComparableDisposable<dsISymbolInfo> implements ISymbolInfo {

    SymbolInfo(dsISymbolInfo symbolInfo) {
        super(symbolInfo);
    }
}
