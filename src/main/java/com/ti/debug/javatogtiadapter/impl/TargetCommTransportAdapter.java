/*
 * Adapts a Java ITargetCommTransport, loaded at runtime, to the XPCOM dsITargetCommTransport
 * interface. loadImplementation loads a class from a path and calls a static no-argument factory
 * on it to fill impl. The session, memory-access and property methods then forward to impl, so
 * loadImplementation must succeed first. Each method returns null on success or an error string
 * instead of throwing: TargetCommException gives its message, and any Throwable during loading
 * gives its toString.
 */
package com.ti.debug.javatogtiadapter.impl;

import com.ti.transport.target.ITargetCommTransport;
import com.ti.transport.target.TargetCommException;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.dsITargetCommTransport;
import com.ti.xpcom.interfaces.dsITargetMemoryAccess;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public class TargetCommTransportAdapter implements dsITargetCommTransport {

	/**
	 * Set only by a successful loadImplementation; a failed load leaves the previous value in
	 * place.
	 */
	private ITargetCommTransport impl;
	
	/**
	 * Builds a fresh adapter and returns it through queryInterface, so an unsupported aIID yields
	 * null rather than an adapter. A non-null delegate is rejected before anything is created.
	 */
	public static nsISupports NSCreateInstanceByContractID(nsISupports aDelegate, String aIID)
	{
    	// Aggregation is not supported
    	if (null != aDelegate) throw new XPCOMException(2147746064L);
    	return new TargetCommTransportAdapter().queryInterface(aIID);
	}
	
	@Override
	public nsISupports queryInterface(String uuid)
	{
    	// queryInterface is expected to return null if it doesn't support the requested interface.
		if (uuid.equals(DSITARGETCOMMTRANSPORT_IID))
			return this;
		else if (uuid.equals(NS_ISUPPORTS_IID))
			return this;
		else
			return null;
	}

	@Override
	public String loadImplementation(String libPath, String implName, String createFunction) {
		
		try
		{
			// An absent path fails early with FileNotFoundException, caught below and returned as
			// its toString.
			File file = new File(libPath);
			if (!file.exists()) throw new FileNotFoundException(libPath + " does not exist");

			URL[] urls = {file.toURI().toURL()};
			// The parent is this class's own loader, so ITargetCommTransport resolves to the same
			// type on both sides and the cast below can succeed.
			ClassLoader   loader = new URLClassLoader(urls, getClass().getClassLoader());
			Class<?>	  c		 = Class.forName(implName, true, loader);
			Class<?>[]    args   = {}; 

			Method        creatorMethod = c.getDeclaredMethod(createFunction, args);
			
			// invoke(null) only works for a static createFunction. A wrong return type fails the
			// cast with ClassCastException, which is also reported through the catch.
			impl = (ITargetCommTransport)creatorMethod.invoke(null);
		}
		catch (Throwable e)
		{
			return e.toString();
		}
		
		return null;
	}

	@Override
	public String startSession() {
		
		try {

			impl.startSession();
		} catch (TargetCommException e) {
			return e.getMessage();
		}
		
		return null;
	}

	@Override
	public String stopSession() {

		try {

			impl.stopSession();
		} catch (TargetCommException e) {
			return e.getMessage();
		}
		
		return null;
	}

	@Override
	public String createMemoryAccessInstance(String cpuIdentifier,
			                                 dsITargetMemoryAccess[] targetMemoryAccess) {
		
		try {

			// targetMemoryAccess is an out-parameter; only element 0 is written, so the caller
			// must pass an array of length at least one.
			targetMemoryAccess[0] = new TargetMemoryAccessAdapter(impl.createMemoryAccessInstance(cpuIdentifier));
		} catch (TargetCommException e) {
			return e.getMessage();
		}

		return null;
	}

	@Override
	public String setJavaProperty(String key, String value) {
		
		try {

			impl.setProperty(key, value);
		} catch (TargetCommException e) {
			return e.getMessage();
		}

		return null;
	}

}
