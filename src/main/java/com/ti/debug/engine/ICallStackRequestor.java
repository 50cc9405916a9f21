package com.ti.debug.engine;

import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.HashMap;
import java.util.Map;

public interface ICallStackRequestor
{
	/**
	 * Custom register set for requestCallStackWithRegisterContext. The map is public, so callers
	 * can also fill it directly.
	 */
	public static class RegisterContext {
		public RegisterContext() {
		}
 
		public void set(String name, long value) {
			// Boxes the value. Setting the same name again replaces the earlier value, since
			// registers is a HashMap keyed by name.
			registers.put(name, new Long(value));
		}
		
		public void clear() {
			// Empties the map so the same context can be refilled for another request.
			registers.clear();
		}

		/**
		 * Key = Name of register; Value = Long
		 */
		public Map<String, Long> registers = new HashMap<String, Long>();
	}
	
	/**
	 * Performs asynchronous call stack request on default context
	 * @param event Event which will be called on completion 
	 * @return Task breaking ability 
	 */
	public ICancelable requestCallStack(IObjectEventListener<ICallStackEventData> event);
	/**
	 * Performs asynchronous call stack request on default context
	 * @param maximumDepth Maximum number of frames to collect
	 * @param event Event which will be called on completion 
	 * @return Task breaking ability 
	 */
	public ICancelable requestCallStack(int maximumDepth, IObjectEventListener<ICallStackEventData> event);
	/**
	 * Performs asynchronous call stack request on custom context
	 * @param registerContext Custom register value set used to construct call stack context
	 * @param event Event which will be called on completion 
	 * @return Task breaking ability 
	 */
	public ICancelable requestCallStackWithRegisterContext(RegisterContext registerContext, IObjectEventListener<ICallStackEventData> event);
}
