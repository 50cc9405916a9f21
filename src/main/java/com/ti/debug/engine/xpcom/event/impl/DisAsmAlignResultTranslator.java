/*
 * Turns the untyped nsISupports payload of an alignment answer into an IDisAsmAlignResult by
 * querying it for dsIDisAsmAlignResult and wrapping the result in DisAsmAlignResult.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IDisAsmAlignResult;
import com.ti.debug.engine.impl.DisAsmAlignResult;
import com.ti.xpcom.interfaces.dsIDisAsmAlignResult;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Translates the answer to an alignment request.
 */
public class DisAsmAlignResultTranslator extends AEventDataTranslator<IDisAsmAlignResult> {
    @Override
    public IDisAsmAlignResult translate(nsISupports data) {
        // Each call creates a new DisAsmAlignResult around the queried object.
        return new DisAsmAlignResult(
            (dsIDisAsmAlignResult) data.queryInterface(dsIDisAsmAlignResult.DSIDISASMALIGNRESULT_IID));
    }
}
