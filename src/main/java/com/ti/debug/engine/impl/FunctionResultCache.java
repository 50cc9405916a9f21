package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;

/**
 * Caches the result of a function until one of the events it was told about fires; the next
 * fetch then computes it again.
 *
 * @param <T> result type
 */
public abstract class FunctionResultCache<T> {

    private T value;
    private boolean valid = false;

    private final ISimpleEventListener invalidator = new ISimpleEventListener() {
        @Override
        public void onEvent() {
            synchronized (FunctionResultCache.this) {
                valid = false;
                value = null;
            }
        }
    };

    /**
     * The cached value is dropped each time the event fires.
     */
    public void InvalidateOn(ManagedSimpleEvent event) {
        event.addISimpleEventListener(invalidator);
    }

    public synchronized T fetch() {
        if (!valid) {
            value = fetchUncachedValue();
            valid = true;
        }
        return value;
    }

    protected abstract T fetchUncachedValue();
}
