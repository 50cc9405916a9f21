package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Event data translator for the completion of a register read or write.
 *
 */
public class RegisterAccessEventDataTranslator extends AEventDataTranslator<IRegisterAccessEventData> {
    /**
     * The completion carries nothing that IRegisterAccessEventData exposes, so each call gives a
     * new empty event data.
     */
    @Override
    public IRegisterAccessEventData translate(nsISupports data) {
        return new IRegisterAccessEventData() {
        };
    }
}
