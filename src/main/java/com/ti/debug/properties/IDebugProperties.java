package com.ti.debug.properties;

/**
 * A set of debug properties, looked up by id.
 */
public interface IDebugProperties {
	/**
	 * @return the property with the given id, or null when the set has none
	 */
	public IProperty getProperty(String id);
}
