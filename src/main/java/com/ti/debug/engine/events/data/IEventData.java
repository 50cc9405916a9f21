package com.ti.debug.engine.events.data;

/**
 * Data of an event.
 */
public interface IEventData<T> {
}
