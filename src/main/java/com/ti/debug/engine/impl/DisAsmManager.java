/*
 * Runs disassembly, address alignment and instruction patching on a wrapped dsIDisAsmManager. Each
 * of these is asynchronous: the call builds a generic AdaptCallback that pairs the caller's
 * listener with a translator for that result type, and it returns the pending request wrapped in a
 * Cancelable. Each callback translates the raw event data and delivers it once. The remaining
 * methods read or set manager settings synchronously by forwarding them.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDisAsmAlignResult;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDisAsmPatchResult;
import com.ti.debug.engine.IDisAsmResult;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.DisAsmAlignResultTranslator;
import com.ti.debug.engine.xpcom.event.impl.DisAsmPatchResultTranslator;
import com.ti.debug.engine.xpcom.event.impl.DisAsmResultTranslator;
import com.ti.xpcom.interfaces.dsIDisAsmManager;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * dsIDisAsmManager wrapper
 */
public class DisAsmManager extends AComparableDisposable<dsIDisAsmManager> implements IDisAsmManager
{
    /**
     * Constructor
     *
     * @param manager Wrapped dsIDisAsmManager
     */
    public DisAsmManager(dsIDisAsmManager manager)
    {
        // Hands the manager handle to the base class, where every method below reaches it as
        // wrappedObject.
        super(manager);
    }


    /*----------------------------------------------------------------------*
     |                            IDisAsmManager                            |
     *----------------------------------------------------------------------*/

    /**
     * Adapt general event callback to generic callback
     *
     * @param <DataType> Data type the event data is translated to
     */
    private static class AdaptCallback<DataType> implements dsIObjectEventCallback
    {
        // Constructor
        AdaptCallback(IObjectEventListener<DataType> callback, AEventDataTranslator<DataType> translator)
        {
            // Holds the listener until the single delivery in onEvent.
            this.callback = callback;
            this.translator = translator;
        }

        @Override
        public void onEvent(nsISupports data)
        {
            // The translator fixes the result type, so one adapter class serves disassembly,
            // alignment and patching.
            callback.onEvent(translator.translate(data));

            // We're one-time delivery so null the calllback.
            callback = null;
        }

        /**
         * Not final, because onEvent clears it after the first delivery.
         */
        private IObjectEventListener<DataType> callback;
        /**
         * Chosen per request by the caller method and never changed after construction.
         */
        private final AEventDataTranslator<DataType> translator;

        /* (non-Javadoc)
         * @see com.ti.xpcom.interfaces.dsIObjectEventCallback#queryInterface(java.lang.String)
         */
        @Override
        public nsISupports queryInterface(String iid) {
            // Answers only to its own callback interface ID and the base interface ID, returning
            // null for anything else.
            if ((!iid.equals(DSIOBJECTEVENTCALLBACK_IID)) &&
                (!iid.equals(NS_ISUPPORTS_IID)))
            {
                return null;
            }

            return this;
        }
    }

    @Override
    public ICancelable disassemble(long startAddress,
                                   long endAddress,
                                   boolean bNeedSourceLineInfo,
                                   IObjectEventListener<IDisAsmResult> callback)
    {
        // Creates a new translator and adapter for every request; the listener receives an
        // IDisAsmResult built from the raw event data.
        return new Cancelable(wrappedObject.disassemble(startAddress, endAddress, bNeedSourceLineInfo,
                                                        new AdaptCallback<IDisAsmResult>(callback,
                                                                                         new DisAsmResultTranslator())));
    }

    @Override
    public ICancelable alignAddress(long address, IObjectEventListener<IDisAsmAlignResult> callback)
    {
        // Alignment results arrive through a DisAsmAlignResultTranslator.
        return new Cancelable(wrappedObject.alignAddress(address,
                                                         new AdaptCallback<IDisAsmAlignResult>(callback,
                                                                                               new DisAsmAlignResultTranslator())));
    }

    @Override
    public ICancelable patchAsm(long address, String instruction, IObjectEventListener<IDisAsmPatchResult> callback)
    {
        // Patch results arrive through a DisAsmPatchResultTranslator; DisAsmPatchResult.filter
        // lets a caller compare a result against the address and instruction it requested.
        return new Cancelable(wrappedObject.patchAsm(address, instruction,
                                                     new AdaptCallback<IDisAsmPatchResult>(callback,
                                                                                           new DisAsmPatchResultTranslator())));
    }

    @Override
    public boolean doesTargetSupportPatchAsm()
    {
        // Reports the underlying patch-capability flag, which callers can check before calling
        // patchAsm.
        return wrappedObject.getPatchAsmCapable();
    }

    @Override
    public long getMinOpcodeSize()
    {
        return wrappedObject.getMinOpcodeSize();
    }

    @Override
    public long getMaxDistanceFromLabel()
    {
        return wrappedObject.getMaxDistanceFromLabel();
    }

    @Override
    public void setMaxDistanceFromLabel(long aMaxDistanceFromLabel)
    {
        // Stored in the underlying manager, not in this wrapper.
        wrappedObject.setMaxDistanceFromLabel(aMaxDistanceFromLabel);
    }
    
    @Override
    public boolean isAddressAtPC(long address)
    {
        // Answered synchronously by the underlying manager, without a callback.
        return wrappedObject.isAddressAtPC(address);
    }
}
