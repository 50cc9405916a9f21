/*
 * Turns a disassembly answer's nsISupports payload into an IDisAsmResult by querying it for
 * dsIDisAsmResult and wrapping it in DisAsmResult.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IDisAsmResult;
import com.ti.debug.engine.impl.DisAsmResult;
import com.ti.xpcom.interfaces.dsIDisAsmResult;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Translates the answer to a disassembly request.
 */
public class DisAsmResultTranslator extends AEventDataTranslator<IDisAsmResult> {
    @Override
    public IDisAsmResult translate(nsISupports data) {
        // The cast relies on the payload supporting dsIDisAsmResult.
        return new DisAsmResult((dsIDisAsmResult) data.queryInterface(dsIDisAsmResult.DSIDISASMRESULT_IID));
    }
}
