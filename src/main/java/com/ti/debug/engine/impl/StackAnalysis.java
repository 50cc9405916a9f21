/*
 * Runs stack analysis over a target address range through a dsIStackAnalysis and reports
 * completion through the OnAnalysisComplete event. The plain analyze starts the analysis and
 * returns a Cancelable. The overload with a callback first attaches a filtered listener to that
 * event, keyed to the requested start address, length and page. It then starts the analysis, and
 * detaches the listener again if starting throws.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IStackAnalysis;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.data.impl.StackAnalysisEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.StackAnalysisEventDataTranslator;
import com.ti.xpcom.interfaces.dsIStackAnalysis;

public class StackAnalysis extends AComparableDisposable<dsIStackAnalysis> implements IStackAnalysis,
        com.ti.debug.engine.tcl.IStackAnalysis
{
    /**
     * Field initializers run after the superclass constructor, so wrappedObject is already set
     * when this event wrapper is built.
     */
    private final ManagedObjectEvent<IStackAnalysisEventData> onAnalysisComplete = new ManagedObjectEvent<IStackAnalysisEventData>(wrappedObject.onAnalysisComplete(), new StackAnalysisEventDataTranslator());

    StackAnalysis(dsIStackAnalysis object)
    {
        super(object);
    }

    @Override
    public ICancelable analyze(IDspValue startAddress, int length, short pageNumber, boolean printDiagnosticInfo)
    {
        // Only DspValue start addresses are accepted; other IDspValue implementations fail the
        // cast.
        return new Cancelable(wrappedObject.analyze(((DspValue) startAddress).getWrappedObject(), length, pageNumber, printDiagnosticInfo));
    }

    @Override
    public IObjectEvent<IStackAnalysisEventData> OnAnalysisComplete()
    {
        return onAnalysisComplete;
    }

    @Override
    public ICancelable analyze(IDspValue startAddress, int length, short pageNumber, boolean printDiagnosticInfo, final IObjectEventListener<IStackAnalysisEventData> callback)
    {
        // The listener is attached before analyze is called, so it is in place before the analysis
        // can complete.
        final ObjectEventListenerOneTimeFilter<IStackAnalysisEventData> listenerFilter = new ObjectEventListenerOneTimeFilter<IStackAnalysisEventData>(callback,
                OnAnalysisComplete(), new IFilterStrategy<IStackAnalysisEventData>()
                {
                    @Override
                    public boolean filter(IStackAnalysisEventData dataInterface)
                    {
                        StackAnalysisEventData data = (StackAnalysisEventData) dataInterface;
                        // True for events whose start address, length or page differ from this
                        // request, e.g. a completion for length 64 when 128 was asked for.
                        return !data.getStartAddress().equal(startAddress) || data.getLength() != length || data.getPageNumber() != pageNumber;
                    }
                });

        try
        {
            return analyze(startAddress, length, pageNumber, printDiagnosticInfo);
        }
        catch (RuntimeException e)
        {
            listenerFilter.unregister();
            throw e;
        }
    }

}
