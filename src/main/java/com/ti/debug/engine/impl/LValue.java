package com.ti.debug.engine.impl;

import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ILocation;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.IValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsILValue;
import com.ti.xpcom.interfaces.dsILocation;
import com.ti.xpcom.interfaces.dsIValue;

/**
 * Wrap dsILValue and expose it via ILValue. Every getter asks the wrapped object again, and the
 * value, location and type getters build a new wrapper on every call.
 */
public class LValue extends AComparableDisposable<dsILValue> implements ILValue {

    public LValue(dsILValue lValue) {
        super(lValue);
    }

    dsILValue getWrappedLValue() {
        return wrappedObject;
    }

    @Override
    public IValue getValue() {
        return new Value(wrappedObject.getValue());
    }

    @Override
    public ILocation getLocation() {
        return new Location(wrappedObject.getLocation());
    }

    @Override
    public boolean hasValue() {
        return wrappedObject.hasValue();
    }

    @Override
    public IType getType() {
        return new Type(wrappedObject.getType());
    }

    @Override
    public boolean hasLocation() {
        return wrappedObject.hasLocation();
    }

    @Override
    public boolean targetReadOccurred() {
        return wrappedObject.targetReadOccurred();
    }

    @Override
    public boolean targetWriteOccurred() {
        return wrappedObject.targetWriteOccurred();
    }

    @Override
    public boolean symbolLookupOccurred() {
        return wrappedObject.symbolLookupOccurred();
    }

    @Override
    public boolean registerLookupOccurred() {
        return wrappedObject.registerLookupOccurred();
    }

    @Override
    public boolean functionEvaluated() {
        return wrappedObject.functionEvaluated();
    }

    /**
     * Wrap dsIValue and expose it via IValue.
     */
    static class Value extends AComparableDisposable<dsIValue> implements IValue {

        Value(dsIValue value) {
            super(value);
        }
    }

    /**
     * Wrap dsILocation and expose it via ILocation.
     */
    static class Location extends AComparableDisposable<dsILocation> implements ILocation {

        Location(dsILocation location) {
            super(location);
        }
    }
}
