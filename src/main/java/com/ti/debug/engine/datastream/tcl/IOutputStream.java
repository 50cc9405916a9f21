package com.ti.debug.engine.datastream.tcl;

/**
 * A raw output stream created by IStreamFactory.
 */
public interface IOutputStream
{
}
