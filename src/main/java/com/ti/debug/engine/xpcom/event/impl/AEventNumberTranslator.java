package com.ti.debug.engine.xpcom.event.impl;

/**
 * Abstract implementation used for event numeric codes.
 *
 * @param <DataType> The data type being translated into (with respect to the
 *            raw XPCOM data)
 */
public abstract class AEventNumberTranslator<DataType> {

    /**
     * Does translation logic between the raw XPCOM-retrieved numeric event
     * data and the desired event data representation.
     * 
     * @param data The numeric event data exposed by XPCOM.
     * @return An event data object of the DataType representation.
     */
    abstract public DataType translate(int data);
}
