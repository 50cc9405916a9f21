package com.ti.debug.engine.datastream.tcl;

/**
 * A raw input stream created by IStreamFactory.
 */
public interface IInputStream
{
}
