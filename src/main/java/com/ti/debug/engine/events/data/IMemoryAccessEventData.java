package com.ti.debug.engine.events.data;

/**
 * Completion of a memory read or write requested through IMemoryAccess.
 */
public interface IMemoryAccessEventData
{
}
