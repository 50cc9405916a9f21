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
		if (uuid.equals("{b58fe30f-3d1b-4635-9ebe-a8068243e129}"))
			return this;
		else if (uuid.equals("{00000000-0000-0000-c000-000000000046}"))
			return this;
		else
			return null;
	}
}
