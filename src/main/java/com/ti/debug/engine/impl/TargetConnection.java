/*
 * Adapts a dsITarget handle to ITargetConnection. Status queries pass straight through to the
 * target. Connect and disconnect give the target an XPCOM callback that forwards completion to the
 * caller's listener, and each returns a Cancelable wrapping what the target call returned.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.dsITarget;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Wrap dsITarget and expose its connection via ITargetConnection.
 */
public class TargetConnection extends AComparableDisposable<dsITarget> implements ITargetConnection
{
    TargetConnection(dsITarget target)
    {
        super(target);
    }

    @Override
    public boolean disconnectCapable()
    {
        return wrappedObject.disconnectCapable();
    }

    @Override
    public ConnectionStatus getConnectionStatus()
    {
        // Only two states are reported: isConnected() true gives CONNECTED and false gives
        // DISCONNECTED.
        return wrappedObject.isConnected() ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED;
    }

    @Override
    public ConnectionStatus getConnectionStatus2()
    {
        // Gives the same answer as getConnectionStatus().
        return getConnectionStatus();
    }

    @Override
    public ICancelable targetConnect(final IBooleanEventListener listener)
    {
        // The target answers with null on success, else with the error text.
        return new Cancelable(wrappedObject.targetConnect(new dsIStringEventCallback()
        {
            @Override
            public void onEvent(String error)
            {
                // A null error becomes true, meaning connected; any error text becomes false.
                listener.onEvent(null == error);
            }

            @Override
            public nsISupports queryInterface(String iid)
            {
                // The native side asks for an interface by IID; returning null for anything other
                // than this callback's IID and nsISupports tells it that interface is unsupported.
                if (iid.equals(DSISTRINGEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID))
                {
                    return this;
                }
                return null;
            }
        }));
    }

    @Override
    public ICancelable targetDisconnect(final ISimpleEventListener listener)
    {
        return new Cancelable(wrappedObject.targetDisconnect(false, new dsISimpleEventCallback()
        {
            @Override
            public void onEvent()
            {
                // Completion carries no data, so the listener is only told that the disconnect
                // finished.
                listener.onEvent();
            }

            @Override
            public nsISupports queryInterface(String iid)
            {
                // Same interface check as the connect callback, but for the simple-event callback
                // IID.
                if (iid.equals(DSISIMPLEEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID))
                {
                    return this;
                }
                return null;
            }
        }));
    }
}
