package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.data.impl.StringReaderEventData;
import com.ti.xpcom.interfaces.dsIStringReaderEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Event data translator for a string retrieved by the string reader.
 *
 */
public class StringReaderDataTranslator extends AEventDataTranslator<IStringReaderEventData> {
    @Override
    public IStringReaderEventData translate(nsISupports data) {
        // Every call creates a new wrapper.
        dsIStringReaderEventData eventData = (dsIStringReaderEventData) data.queryInterface(dsIStringReaderEventData.DSISTRINGREADEREVENTDATA_IID);
        return new StringReaderEventData(eventData);
    }
}
