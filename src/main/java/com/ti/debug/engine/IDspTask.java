/*
 * Describes one debug task on a target and is the hub for reaching its debugger services, such as
 * breakpoints, registers, memory, symbols, disassembly, profiling, flash, GEL and target state.
 * Most members are accessors that return a service interface. A few boolean capable... queries sit
 * among them, and getParent links tasks into a hierarchy.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;

public interface IDspTask extends IServerObject {
	/**
	 * getName gives the short task name, while getFullPathName gives the full path form that
	 * IApplication.getComponent takes as its task argument.
	 */
	public String getName();
	public String getFullPathName();

	public IDspUser createDspUser();

	public IDebugProperties getArmDebugProperties();
	public IArmManager getArmManager();

	public IRegisterServer getRegisterServer();

	public IResetManager getResetManager();

	public IBreakpointManager getBreakpointManager();
	public IBreakpointModifier getBreakpointModifier();
	
	public IProfCollectorServer getCollectorServer();
	public IProfDataServer getProfileDataServer();
	public IControlPointServer getControlPointServer();
	/**
	 * Memory access includes, among other operations,
	 * <li>Program load
	 * <li>Variable peek/poke
	 * 
	 * @return true if the device is accessible
	 */
	public boolean capableMemoryAccess();
	public boolean capableRegisterAccess();
	
	public ICallStack  getCallStack();
	/**
	 * Both methods reach call stacks; the requestor delivers results asynchronously through
	 * listeners and can build a stack from a custom RegisterContext.
	 */
	public ICallStackRequestor getCallStackRequestor();

	public IGelMenu getGelMenu();

	/* Used by GEL to allow for events */
	public void openDebugControlWindow(); 
	
	public IOSAwareManager getOSAwareManager();
	
	public ICacheTagRamReader getCacheTagRamReader(); 
	public boolean capableCacheTagRamReader(); 

	public IStateStorageManager getStateStorageManager(); 
	public boolean capableStateStorage(); 

	public IProfileClockManager getProfileClockManager();
	
	public String getTargetType();
	
	public IFlashProgrammerManager getFlashProgrammerManager();
	
	public IGelFiles getGelFiles();
	
	public IPinConnect getPinConnect();
	public IPortConnect getPortConnect();
	
	public ISymbolManager getSymbolManager();
	public IDisAsmManager createDisAsmManager();
	
	/**
	 * Takes an access width, so byte order is reported per width rather than once for the whole
	 * task.
	 */
	public boolean isBigEndian(short width);

	public String getPartnum();

	public IMemoryAccess getMemoryAccess();
	public IRegisterAccess getRegisterAccess();
	
	public IExpressionEvaluator getExpressionEvaluator();
	
	public IProcessorInfo getProcessorInfo();
	
	public ITargetConnection getTargetConnection();
	
	public IStreamFactory getStreamFactory();
	
	public IPhysicalMappingLookup getPhysicalMappingLookup();
	
	public IStringReader getStringReader();
	
	public IStackAnalysis getStackAnalysis();
	
	public ITargetState getTargetState();
	
	public IGlobalBreakpoints getGlobalBreakpoints();
	
	/**
	 * Provides access to the parent task.  Will return null if
	 * there is no parent task.
	 */
	public IDspTask getParent();
}
