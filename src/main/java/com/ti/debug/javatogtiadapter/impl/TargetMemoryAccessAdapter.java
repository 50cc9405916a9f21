package com.ti.debug.javatogtiadapter.impl;

import com.ti.transport.target.ITargetMemoryAccess;
import com.ti.xpcom.interfaces.dsITargetMemoryAccess;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Adapts the memory access of a Java ITargetCommTransport to the XPCOM memory access interface.
 */
public class TargetMemoryAccessAdapter implements dsITargetMemoryAccess {

	private ITargetMemoryAccess impl;

	public TargetMemoryAccessAdapter(ITargetMemoryAccess impl) {
		this.impl = impl;
	}

	@Override
	public nsISupports queryInterface(String uuid)
	{
		if (uuid.equals(DSITARGETMEMORYACCESS_IID))
			return this;
		else if (uuid.equals(NS_ISUPPORTS_IID))
			return this;
		else
			return null;
	}
}
