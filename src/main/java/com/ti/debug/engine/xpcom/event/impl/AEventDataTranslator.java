package com.ti.debug.engine.xpcom.event.impl;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * Abstract implementation used for event data delivered as XPCOM objects.
 *
 * @param <DataType> The data type being translated into (with respect to the
 *            raw XPCOM data)
 */
public abstract class AEventDataTranslator<DataType> {

    /**
     * Does translation logic between the raw XPCOM event data and the desired event data
     * representation.
     *
     * @param data The event data exposed by XPCOM.
     * @return An event data object of the DataType representation.
     */
    abstract public DataType translate(nsISupports data);
}
