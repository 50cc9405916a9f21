package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.data.impl.RefreshEventData;

/**
 * Represents a refresh event request, typically with respect to views.
 *
 */
public class RefreshEventDataTranslator extends AEventNumberTranslator<IRefreshEventData> {
    @Override
    public IRefreshEventData translate(int data) {
        // The raw numeric code is passed through unchanged.
        return new RefreshEventData(data);
    }
}
