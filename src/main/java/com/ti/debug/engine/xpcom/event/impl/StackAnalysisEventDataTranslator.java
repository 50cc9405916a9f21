/*
 * Turns a stack analysis result's nsISupports payload into IStackAnalysisEventData by querying it
 * for dsIStackAnalysisEventData and wrapping it in StackAnalysisEventData.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.data.impl.StackAnalysisEventData;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Translates the result of a stack analysis.
 */
public class StackAnalysisEventDataTranslator extends AEventDataTranslator<IStackAnalysisEventData> {
    @Override
    public IStackAnalysisEventData translate(nsISupports data) {
        // Each call makes a new wrapper, and the cast assumes the payload supports that interface.
        return new StackAnalysisEventData(
            (dsIStackAnalysisEventData) data.queryInterface(dsIStackAnalysisEventData.DSISTACKANALYSISEVENTDATA_IID));
    }
}
