/*
 * Presents native register search results as a Java list, whose size is the native count cast to
 * int.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegisterSearchResult;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisterSearchResults;

/**
 * List view of dsIRegisterSearchResults.
 *
 */
class RegisterSearchResults extends XpcomList<IRegisterSearchResult, dsIRegisterSearchResults> {

    RegisterSearchResults(dsIRegisterSearchResults results) {
        super(results);
    }

    @Override
    public IRegisterSearchResult get(int index) {
        return new IRegisterSearchResult() {
        };
    }

    @Override
    public int size() {
        // The native count is cast to int because the List contract requires an int size.
        return (int) wrappedObject.getCount();
    }
}
