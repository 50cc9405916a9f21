/*
 * Presents a dsISymbolSearchResults handle as a list of ISymbolSearchResult through XpcomList,
 * taking the list's length from the native object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ISymbolSearchResult;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsISymbolSearchResults;

/**
 * Provide list access to dsISymbolSearchResults.
 */
class SymbolSearchResults extends XpcomList<ISymbolSearchResult, dsISymbolSearchResults> {

    SymbolSearchResults(dsISymbolSearchResults searchResults) {
        super(searchResults);
    }

    @Override
    public ISymbolSearchResult get(int index) {
        return new ISymbolSearchResult() {
        };
    }

    @Override
    public int size() {
        // The count is read from the native object on each call rather than stored, so nothing
        // here can fall out of step with it.
        return wrappedObject.getCount();
    }
}
