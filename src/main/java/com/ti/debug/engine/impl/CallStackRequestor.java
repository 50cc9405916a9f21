/*
 * Starts asynchronous call-stack requests on a wrapped dsICallStackRequestor. Each request gets
 * its own AdaptCallback, which translates the raw event data into ICallStackEventData and hands it
 * once to the caller's listener. The pending request returned by the underlying call is wrapped in
 * a Cancelable, so the caller can cancel it. The register-context variant first flattens its
 * name-to-value map into two parallel arrays.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallStackRequestor;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.CallStackEventDataTranslator;
import com.ti.xpcom.interfaces.dsICallStackRequestor;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.Map;

/**
 * Implementation of ICallStackRequestor.
 */
public class CallStackRequestor extends
		AComparableDisposable<dsICallStackRequestor> implements ICallStackRequestor
{
    /*----------------------------------------------------------------------*
     |                                Ctors                                 |
     *----------------------------------------------------------------------*/

    // Constructor
    // @param requestor	wrapped dsICallStackRequestor object
	CallStackRequestor(dsICallStackRequestor requestor)
	{
		super(requestor);
	}

	/*----------------------------------------------------------------------*
     |                              ICallStackRequestor Methods             |
     *----------------------------------------------------------------------*/

	@Override
	public ICancelable requestCallStack(IObjectEventListener<ICallStackEventData> callback)
	{
		// Delegates with maxLevels of -1, the same value that the register-context request passes.
		return requestCallStack(-1, callback);
	}

	/**
	 * A dsIObjectEventCallback that listens for a dsEvent, transforms the event data
	 * to an ICallStackEventData, and forwards a data transform to the supplied callback.
	 */
	private static class AdaptCallback implements dsIObjectEventCallback
	{
		/**
		 * A single translator is shared by every adapter instance, since translate is called with
		 * only the event data.
		 */
		private static final CallStackEventDataTranslator translator = new CallStackEventDataTranslator();

		// Constructor
		// @param callback	callback to receive the translated event data
		AdaptCallback(IObjectEventListener<ICallStackEventData> callback)
		{
			this.callback = callback;
		}

		/* (non-Javadoc)
		 * @see com.ti.xpcom.interfaces.dsIObjectEventCallback#onEvent(com.ti.xpcom.interfaces.nsISupports)
		 */
		@Override
		public void onEvent(nsISupports data)
		{
			// Translates before forwarding, so the listener receives ICallStackEventData rather
			// than the raw nsISupports.
			callback.onEvent(translator.translate(data));

			// We're one-time delivery so null the callback.
			callback = null;
		}

		private IObjectEventListener<ICallStackEventData> callback;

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

	/* (non-Javadoc)
	 * @see com.ti.debug.engine.ICallStackRequestor#requestCallStack(int, com.ti.debug.engine.events.types.IObjectEventListener)
	 */
	@Override
	public ICancelable requestCallStack(int maxLevels, IObjectEventListener<ICallStackEventData> callback)
	{
		// Uses a new adapter for each request so that every request keeps its own listener.
		return new Cancelable(wrappedObject.requestCallStack(maxLevels, new AdaptCallback(callback)));
	}

	/* (non-Javadoc)
	 * @see com.ti.debug.engine.ICallStackRequestor#requestCallStackWithRegisterContext(com.ti.debug.engine.ICallStackRequestor.RegisterContext, com.ti.debug.engine.events.types.IObjectEventListener)
	 */
	@Override
	public ICancelable requestCallStackWithRegisterContext(RegisterContext context, IObjectEventListener<ICallStackEventData> callback)
	{
		// Both arrays are sized from the map, so a map with no entries sends a count of 0 and
		// empty arrays.
		int nRegisterCount = context.registers.size();
		String sRegisters[] = new String[nRegisterCount];
		long lRegisters[] = new long[nRegisterCount];

		int nCurrentRegister = 0;
		// sRegisters[i] and lRegisters[i] come from the same entry, in the map's iteration order;
		// a null Long value would fail at longValue().
		for (Map.Entry<String, Long> entry : context.registers.entrySet()) 
		{
			sRegisters[nCurrentRegister] = entry.getKey();
			lRegisters[nCurrentRegister] = entry.getValue().longValue();
			nCurrentRegister++;
		}

		// Uses maxLevels -1 here, as the single-argument requestCallStack does.
		return new Cancelable(wrappedObject.requestCallStackWithRegisterContext(-1, nRegisterCount,
															sRegisters, lRegisters, new AdaptCallback(callback)));
	}
}
