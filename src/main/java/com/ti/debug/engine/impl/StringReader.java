/*
 * Reads strings from target memory through a dsIStringReader and reports results through the
 * onStringRetrieved event. requestStringRead attaches a filtered listener for the caller's
 * callback before issuing the wrapped read. It returns the read handle as a Cancelable, and
 * detaches the listener if issuing the read throws.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IStringReader;
import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.data.impl.StringReaderEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.tcl.IStringReaderEvents;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.StringReaderDataTranslator;
import com.ti.xpcom.interfaces.dsIStringReader;
import com.ti.xpcom.interfaces.dsITargetData;

/**
 * All Doc in {@link IStringReader}
 *
 */
class StringReader extends AComparableDisposable<dsIStringReader> implements IStringReader, IStringReaderEvents {

    /**
     * Built in a field initializer, which runs after the superclass constructor has stored
     * wrappedObject.
     */
    private final IObjectEvent<IStringReaderEventData> onStringRetrieved = new ManagedObjectEvent<IStringReaderEventData>(wrappedObject.onStringRetrieved(), new StringReaderDataTranslator());

    StringReader(dsIStringReader object) {
        super(object);
    }

    @Override
    public ICancelable requestStringRead(final IDspValue address, final int page, final int numCharacters, final int stringFormat,
            final IObjectEventListener<IStringReaderEventData> callback) {

        final ObjectEventListenerOneTimeFilter<IStringReaderEventData> listenerFilter = new ObjectEventListenerOneTimeFilter<IStringReaderEventData>(callback,
                onStringRetrieved(), new IFilterStrategy<IStringReaderEventData>() {

                    @Override
                    public boolean filter(IStringReaderEventData data) {
                        // Only the address is compared, so a result for the same address with a
                        // different page, length or format is not told apart from this request's
                        // result.
                        return !((StringReaderEventData) data).getAddress().equal(address);
                    }

                });

        try {
            // The address must be a DspValue; its wrapped target data is what the wrapped read
            // takes.
            dsITargetData tgtAddress = ((DspValue) address).getWrappedTargetData();
            return new Cancelable(wrappedObject.requestStringRead(tgtAddress, page, numCharacters, stringFormat));
        } catch (RuntimeException e) {
            // Unregistering before rethrowing leaves no listener behind for a read that never
            // started.
            listenerFilter.unregister();
            throw e;
        }
    }

    @Override
    public IObjectEvent<IStringReaderEventData> onStringRetrieved() {
        return onStringRetrieved;
    }
}
