package com.ti.debug.engine.framework;

import com.ti.xpcom.interfaces.dsIImplementationComparable;

/**
 * Uses the XPCOM identifier for equals.
 *
 * @param <X> -
 *            Interface type used with the parent {@link AComparableDisposable}.
 */
public abstract class ImplementationComparable<X extends dsIImplementationComparable> extends AComparableDisposable<X>
{

    /**
     * @param object -
     *            Object to wrap.
     */
    protected ImplementationComparable(X object)
    {
        super(object);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ImplementationComparable<?>))
        {
            return false;
        }
        // Only the identifiers are compared, so wrappers of different subclasses with the same
        // identifier are equal. hashCode uses the same value, which keeps the two consistent.
        return ((this == obj) || (getIdentifier() == ((ImplementationComparable<?>) obj).getIdentifier()));
    }

    @Override
    public int hashCode()
    {
        return getIdentifier();
    }

    /**
     * Caches the XPCOM identifier. */
    private int identifier = 0;

    private int getIdentifier()
    {
        // Zero doubles as "not fetched yet", so an object whose identifier really is 0 is queried
        // again on every call.
        if (0 == identifier)
        {
            identifier = wrappedObject.getIdentifier();
        }

        return identifier;
    }
}
