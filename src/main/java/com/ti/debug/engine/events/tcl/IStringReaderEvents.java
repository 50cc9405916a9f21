/*
 * Exposes one event source that reports each retrieved string to its listeners as an
 * IStringReaderEventData object.
 */
package com.ti.debug.engine.events.tcl;

import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IStringReaderEvents
{

    /**
     * Listen for string retrieved events.
     */
    public IObjectEvent<IStringReaderEventData> onStringRetrieved();

}
