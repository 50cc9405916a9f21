/*
 * Starts asynchronous register reads and writes on a dsIRegisterAccess. All three public request
 * methods funnel into requestRegisterAccess, which unwraps the DspRegister and adapts the optional
 * Java listener into a dsIObjectEventCallback. Events reaching that callback pass through a shared
 * RegisterAccessEventDataTranslator before the listener sees them. The handle returned by the
 * wrapped request is wrapped in a Cancelable and handed back to the caller.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IRegisterAccess;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.RegisterAccessEventDataTranslator;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * All Doc in {@link IRegisterAccess}
 *
 */
public class RegisterAccess extends AComparableDisposable<dsIRegisterAccess> implements IRegisterAccess {
   
    RegisterAccess(dsIRegisterAccess registerAccess) {
        super(registerAccess);
    }

    @Override
    public IDspRegister createDspRegister(int startRegisterID) {
        return new DspRegister(wrappedObject.createDspRegister(startRegisterID, 1L));
    }

    @Override
    public ICancelable requestRegisterRead(IDspRegister reg, IObjectEventListener<IRegisterAccessEventData> callback) {
        // Reads default to cancelOnRun true.
        return requestRegisterRead(reg, callback, true);
    }
    
    @Override
    public ICancelable requestRegisterRead(IDspRegister reg, IObjectEventListener<IRegisterAccessEventData> callback, boolean cancelOnRun) {
        return requestRegisterAccess(reg, callback, true, cancelOnRun);
    }

    @Override
    public ICancelable requestRegisterWrite(IDspRegister reg, IObjectEventListener<IRegisterAccessEventData> callback) {
        // The false passed for cancelOnRun is never used on the write path, because the wrapped
        // requestRegisterWrite takes no such argument.
        return requestRegisterAccess(reg, callback, false, false);
    }
    
    /**
     * Static, so one translator serves every RegisterAccess instance and every pending callback.
     */
    private static final RegisterAccessEventDataTranslator translator = new RegisterAccessEventDataTranslator();
    
    private ICancelable requestRegisterAccess(IDspRegister reg, IObjectEventListener<IRegisterAccessEventData> callback, 
                                              boolean read, boolean cancelOnRun) 
    {
        // The cast requires reg to be this package's DspRegister; any other IDspRegister
        // implementation throws ClassCastException here.
        dsIRegister register = ((DspRegister) reg).getWrappedRegister();
        
        dsIObjectEventCallback adaptedCallback;
        // A null listener is passed on as a null callback, so the request still runs, with no
        // notification.
        if(null == callback) {
            adaptedCallback = null;
        }
        else {
            adaptedCallback = new dsIObjectEventCallback() {
                
                @Override
                public void onEvent(nsISupports data) {
                    callback.onEvent(translator.translate(data));
                }
                
                @Override
                public nsISupports queryInterface(String iid) {
                    // The adapter answers queryInterface only for the callback and base interface
                    // IDs, returning itself; any other ID gets null.
                    if(iid.equals(DSIOBJECTEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID)) {
                        return this;
                    }
                    else {
                        return null;
                    }
                }
            };
        }
        
        ICancelable cancelable; 
            
        if(read) {
            cancelable = new Cancelable(wrappedObject.requestRegisterRead(register, cancelOnRun, adaptedCallback));
        }
        else {
            cancelable = new Cancelable(wrappedObject.requestRegisterWrite(register, adaptedCallback));
        }
        
        return cancelable;
    }
}
