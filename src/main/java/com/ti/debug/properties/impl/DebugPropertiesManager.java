/*
 * Wraps the XPCOM debug-properties manager component behind IDebugPropertiesManager. Each lookup
 * forwards to the wrapped object and turns a non-null native result into a new DebugProperties
 * wrapper, or returns null. Attribute maps are flattened to one string by generateAttribString
 * before crossing to the native layer. A static weak reference records the most recent manager
 * built by the public constructor, and hasInstance reports whether that manager is still
 * reachable.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IDebugPropertiesManager;
import com.ti.xpcom.interfaces.dsIDebugProperties;
import com.ti.xpcom.interfaces.dsIDebugPropertiesManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

/**
 * Manages DebugProperties objects.
 */
public class DebugPropertiesManager extends AComparableDisposable<dsIDebugPropertiesManager> implements IDebugPropertiesManager
{
	/**
	 * A weak reference, so the record does not keep the manager alive. It is written under the
	 * class lock, the same monitor that the static synchronized hasInstance uses.
	 */
	protected static WeakReference<IDebugPropertiesManager> instance = new WeakReference<IDebugPropertiesManager>(null);
	protected static long instanceRefCnt = 0;
	
	private static final String NS_XDEBUGPROPERTIESCONTRACTID =
        "@ti.com/DebugProperties;1";

	/**
	 * Creates the underlying XPCOM component through the DebugEngine Runtime.
	 */
	public DebugPropertiesManager() {
		// The component is created by contract ID and cast to the manager interface before the
		// instance record is updated.
		super((dsIDebugPropertiesManager) com.ti.debug.engine.xpcom.Runtime.getInstance().createComponent(
				NS_XDEBUGPROPERTIESCONTRACTID,
				dsIDebugPropertiesManager.DSIDEBUGPROPERTIESMANAGER_IID));
		synchronized (DebugPropertiesManager.class) {
			instance = new WeakReference<IDebugPropertiesManager>(this);
		}
	}
	
	/**
	 * Wraps an existing XPCOM object.
	 * @param debugPropertiesManager 
	 */
	DebugPropertiesManager(dsIDebugPropertiesManager debugPropertiesManager) {
		// Wrapping an existing object leaves the static instance record untouched.
		super(debugPropertiesManager);
	}
	
	public IDebugProperties getGenericProperties(){
		dsIDebugProperties realDebugProperties = this.wrappedObject.getGenericProperties();
		IDebugProperties debugProperties = null;
		// A null native result stays null, so callers must check for it instead of expecting an
		// empty wrapper.
		if(null != realDebugProperties)
			debugProperties = new DebugProperties(realDebugProperties);
		return debugProperties;
	}
	
	public IDebugProperties getISAProperties(String targetType){
		dsIDebugProperties realDebugProperties = this.wrappedObject.getISAProperties(targetType);
		IDebugProperties debugProperties = null;
		if(null != realDebugProperties)
			debugProperties = new DebugProperties(realDebugProperties);
		return debugProperties;
	}
	
	public IDebugProperties getDebugProperties(String fileName, String corePeType){
		dsIDebugProperties realDebugProperties =  this.wrappedObject.getDebugProperties(fileName, corePeType);
		IDebugProperties debugProperties = null;
		if(null != realDebugProperties)
			debugProperties = new DebugProperties(realDebugProperties);
		return debugProperties;
	}

	public IDebugProperties getDebugPropertiesWithAttribute (String fileName,
                                                             String corePeType,
                                                             Map<String, String> attribMap)
	{
		// A null or empty map becomes the empty string.
		String attrib = generateAttribString(attribMap);
		
		dsIDebugProperties realDebugProperties =  this.wrappedObject.getDebugPropertiesWithAttribute(
				fileName, corePeType, attrib);
		IDebugProperties debugProperties = null;
		if(null != realDebugProperties)
			debugProperties = new DebugProperties(realDebugProperties);
		return debugProperties;		
	}

	public IDebugProperties getDebugPropertiesWithDB (String fileName,
                                                      String corePeType,
                                                      Map<String, String> attribMap,
                                                      String databaseName)
	{
		String attrib = generateAttribString(attribMap);
		
		dsIDebugProperties realDebugProperties =  this.wrappedObject.getDebugPropertiesWithDB(
			fileName, corePeType, attrib, databaseName);
		IDebugProperties debugProperties = null;
		if(null != realDebugProperties)
			debugProperties = new DebugProperties(realDebugProperties);
		return debugProperties;		
	}
	
	public IDebugProperties getDebugPropertiesWithDB (String fileName,
        									          String corePeType,
				  							          Map<String, String> attribMap,
													  String databaseName,
													  IDspTask dspTask)
	{
		// For ARM target the reference to the ArmDebugProperties is stored 
		// in the DspTask Object. 
		if (databaseName.equals("ArmAdvancedFeatures")) {
			if (null != dspTask) {
				return dspTask.getArmDebugProperties();
			}
		}
		String attrib = generateAttribString(attribMap);

		dsIDebugProperties realDebugProperties =  this.wrappedObject.getDebugPropertiesWithDB(
			fileName, corePeType, attrib, databaseName);
		IDebugProperties debugProperties = null;
		if(null != realDebugProperties)
			debugProperties = new DebugProperties(realDebugProperties);

		return debugProperties;
	}
	
	public String getDatabaseName()
	{
		return wrappedObject.getDatabaseName();
	}
	
	public void setDatabaseName (String value)
	{
		wrappedObject.setDatabaseName(value);
	}
	
	public static synchronized boolean hasInstance() {
		return null != DebugPropertiesManager.instance.get();
	}
	
	// Joins the map entries as "key=value" pairs separated by commas
	private String generateAttribString (Map<String, String> attribMap)
	{		
		String attrib = "";
		if (null != attribMap && attribMap.size() > 0) {
			Iterator it = attribMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry)it.next();
				// Each pair is prepended, so the output is in reverse iteration order. For
				// example, iterating a=1 then b=2 gives "a=1," and then "b=2,a=1,".
				attrib = pairs.getKey() + "=" + pairs.getValue() + "," + attrib;
			}
		
			
			// Strips the trailing comma left by the last pair, turning "b=2,a=1," into "b=2,a=1".
			// This only runs when at least one entry exists, so the string is never empty here.
			attrib = attrib.substring(0, attrib.length() - 1);
		}
		
		return attrib;
	}
}
