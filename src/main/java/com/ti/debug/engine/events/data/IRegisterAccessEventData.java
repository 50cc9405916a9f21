package com.ti.debug.engine.events.data;

/**
 * Completion of a register read or write requested through IRegisterAccess.
 */
public interface IRegisterAccessEventData
{
}
