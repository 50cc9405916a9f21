package com.ti.debug.properties.impl;

import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IProperty;
import com.ti.xpcom.interfaces.dsIDebugProperties;
import com.ti.xpcom.interfaces.dsIProperty;

/**
 * Wraps one native set of debug properties.
 */
public class DebugProperties extends AComparableDisposable<dsIDebugProperties> implements IDebugProperties
{
	DebugProperties(dsIDebugProperties debugProperties) {
		super(debugProperties);
	}

	/**
	 * Returns null when the native layer returns null, rather than wrapping it.
	 */
	public IProperty getProperty(String id) {
		dsIProperty realProperty = this.wrappedObject.getProperty(id);
		IProperty property = null;
		if(null != realProperty)
			property = new Property(realProperty);
		return property;
	}

	/**
	 * Wraps one native property.
	 */
	private static class Property extends AComparableDisposable<dsIProperty> implements IProperty {
		Property(dsIProperty property) {
			super(property);
		}
	}
}
