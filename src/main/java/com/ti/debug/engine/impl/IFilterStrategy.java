package com.ti.debug.engine.impl;

/**
 * Decides which event data an {@link ObjectEventListenerOneTimeFilter} skips.
 *
 * @param <T> event data type
 */
public interface IFilterStrategy<T>
{
    /**
     * @param data event data
     * @return true to skip the data, false to deliver it
     */
    boolean filter(T data);
}
