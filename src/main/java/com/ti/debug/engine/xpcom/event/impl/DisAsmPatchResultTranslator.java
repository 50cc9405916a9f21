/*
 * Turns the untyped nsISupports payload of a patch answer into an IDisAsmPatchResult: it queries
 * the payload for dsIDisAsmPatchResult, then wraps that in DisAsmPatchResult.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IDisAsmPatchResult;
import com.ti.debug.engine.impl.DisAsmPatchResult;
import com.ti.xpcom.interfaces.dsIDisAsmPatchResult;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Translates the answer to a patch request.
 */
public class DisAsmPatchResultTranslator extends AEventDataTranslator<IDisAsmPatchResult> {
    @Override
    public IDisAsmPatchResult translate(nsISupports data) {
        // Nothing is cached, so every call returns a fresh wrapper.
        return new DisAsmPatchResult(
            (dsIDisAsmPatchResult) data.queryInterface(dsIDisAsmPatchResult.DSIDISASMPATCHRESULT_IID));
    }
}
