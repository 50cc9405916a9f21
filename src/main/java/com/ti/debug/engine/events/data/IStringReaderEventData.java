package com.ti.debug.engine.events.data;

/**
 * A string retrieved by IStringReader.
 */
public interface IStringReaderEventData
{
}
