/*
 * Ties each Java proxy to a native XPCOM pointer through a phantom reference, so the pointer is
 * released once the proxy is unreachable. The constructor adds the reference to a shared
 * synchronized set, which keeps the reference object itself reachable until dispose removes it. A
 * daemon thread blocks on the queue and disposes each enqueued entry, while flush drains the queue
 * from the caller's thread.
 */
package com.ti.xpcom.internal;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class NativeXPCOMInterface extends PhantomReference<XPCOMJavaProxy> {
	
	private long nativeXPCOMPtr;
	
	NativeXPCOMInterface(XPCOMJavaProxy proxy, long nativeXPCOMPtr) {
		super(proxy, collectedReferences);
		this.nativeXPCOMPtr = nativeXPCOMPtr;
		allReferences.add(this);
	}
	
	long getNativeHandle() {
		return nativeXPCOMPtr;
	}
	
	private void dispose() {
		disposeNative(nativeXPCOMPtr);
		allReferences.remove(this);
	}
	
	private static native void disposeNative(long nativeXPCOMPtr);
	
	private static final ReferenceQueue<XPCOMJavaProxy> collectedReferences = new ReferenceQueue<XPCOMJavaProxy>();

	private static final Collection<NativeXPCOMInterface> allReferences = Collections.synchronizedSet(new HashSet<NativeXPCOMInterface>());

	private static final class DisposeThread extends Thread {

		private DisposeThread() {
			super("xpcom dispose thread");
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			while(true)
				try {
					((NativeXPCOMInterface) collectedReferences.remove()).dispose();
				} catch(Throwable e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Declared after the queue and the set so that static initialisation creates both before this
	 * thread starts reading the queue.
	 */
	private static final DisposeThread disposeThread = new DisposeThread();

	
	/**
	 * Disposes of collected references and returns the number still held.
	 */
	public static int flush() throws IllegalArgumentException, InterruptedException {
		NativeXPCOMInterface toDispose;
		// remove(50L) returns null once 50 ms pass with nothing enqueued, which ends the loop.
		while(null != (toDispose = (NativeXPCOMInterface) collectedReferences.remove(50L)))
			toDispose.dispose();
		return allReferences.size();
	}
}
