/*
 * Adapts one native debug target to the IDspTask interface. The base class holds the target as
 * wrappedObject, and each method reads it from there. Most manager getters ask that same target
 * for another interface by IID through facet, then wrap the answer in a new adapter. The capable
 * checks only test whether such an interface exists. Features this task does not offer return null
 * or false. createDspUser and getSymbolManager hand the target and this task to DspUser, which
 * calls back into the task for values, memory, registers, processor details and managers.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpointModifier;
import com.ti.debug.engine.ICacheTagRamReader;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICallStackRequestor;
import com.ti.debug.engine.IControlPointServer;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.IGelMenu;
import com.ti.debug.engine.IGlobalBreakpoints;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.IOSAwareManager;
import com.ti.debug.engine.IPhysicalMappingLookup;
import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.IProfileClockManager;
import com.ti.debug.engine.IRegisterAccess;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.IResetManager;
import com.ti.debug.engine.IStackAnalysis;
import com.ti.debug.engine.IStateStorageManager;
import com.ti.debug.engine.IStringReader;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.ITargetState;
import com.ti.debug.engine.armproperties.impl.ArmManager;
import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.datastream.impl.StreamFactory;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;
import com.ti.xpcom.interfaces.dsICallStack;
import com.ti.xpcom.interfaces.dsICallStackRequestor;
import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsIFlashProgrammerManager;
import com.ti.xpcom.interfaces.dsIGetStream;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIProcessorInfo;
import com.ti.xpcom.interfaces.dsIProfDataServer;
import com.ti.xpcom.interfaces.dsIProgramLoader;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.dsIRegisterServer;
import com.ti.xpcom.interfaces.dsIStackAnalysis;
import com.ti.xpcom.interfaces.dsIStringReader;
import com.ti.xpcom.interfaces.dsISymbolManager;
import com.ti.xpcom.interfaces.dsITarget;

/**
 * Wrap dsITarget and expose it via IDspTask. The managers are the other interfaces of the same
 * target object, found with queryInterface; every getter builds a new wrapper.
 */
public class DspTask extends AComparableDisposable<dsITarget> implements IDspTask {

    /**
     * @param nonDebugTask whether the target comes from a board's non-debug tasks
     */
    DspTask(dsITarget target, boolean nonDebugTask) {
        // Only the target reaches the base class.
        super(target);
    }

    /**
     * Package-private so other adapters in this package, given a DspTask, can reach the native
     * target it wraps.
     */
    dsITarget getWrappedTarget() {
        return wrappedObject;
    }

    /**
     * The interface of the given IID of the wrapped target, or null when it has none.
     */
    private Object facet(String iid) {
        // Nothing is cached, so each getter that uses this asks the target again on every call.
        return wrappedObject.queryInterface(iid);
    }

    public String getName() {
        return wrappedObject.getName();
    }

    public String getFullPathName() {
        return wrappedObject.getPathName();
    }

    public IDspUser createDspUser() {
        return new DspUser(wrappedObject, this);
    }

    public IDebugProperties getArmDebugProperties() {
        // Builds a throwaway ArmManager around this task just to read its debug properties.
        return getArmManager().getDebugProperties();
    }

    public IArmManager getArmManager() {
        return new ArmManager(this);
    }

    public IRegisterServer getRegisterServer() {
        // Casting a null answer does not throw, so when the target lacks this interface the
        // wrapper is built around null. The same holds for every facet-based getter below. Unlike
        // the other wrappers, RegisterServer also receives this task.
        return new RegisterServer((dsIRegisterServer) facet(dsIRegisterServer.DSIREGISTERSERVER_IID), this);
    }

    public IResetManager getResetManager() {
        // Receives the whole target rather than a facet, so it can use any of the target's
        // interfaces.
        return new ResetManager(wrappedObject);
    }

    public IBreakpointManager getBreakpointManager() {
        return null;
    }

    public IBreakpointModifier getBreakpointModifier() {
        return null;
    }

    public IProfCollectorServer getCollectorServer() {
        return null;
    }

    public IProfDataServer getProfileDataServer() {
        return new ProfileDataServer((dsIProfDataServer) facet(dsIProfDataServer.DSIPROFDATASERVER_IID));
    }

    public IControlPointServer getControlPointServer() {
        return null;
    }

    public boolean capableMemoryAccess() {
        // Tests only whether the facet exists; getMemoryAccess performs the same lookup again to
        // build its wrapper.
        return null != facet(dsIMemoryAccess.DSIMEMORYACCESS_IID);
    }

    public boolean capableRegisterAccess() {
        // Same presence test as capableMemoryAccess, for the register access facet used by
        // getRegisterAccess.
        return null != facet(dsIRegisterAccess.DSIREGISTERACCESS_IID);
    }

    public ICallStack getCallStack() {
        return new CallStack((dsICallStack) facet(dsICallStack.DSICALLSTACK_IID));
    }

    public ICallStackRequestor getCallStackRequestor() {
        return new CallStackRequestor((dsICallStackRequestor) facet(dsICallStackRequestor.DSICALLSTACKREQUESTOR_IID));
    }

    public IGelMenu getGelMenu() {
        return null;
    }

    public void openDebugControlWindow() {
        wrappedObject.openDebugControlWindow();
    }

    public IOSAwareManager getOSAwareManager() {
        return null;
    }

    public ICacheTagRamReader getCacheTagRamReader() {
        return null;
    }

    public boolean capableCacheTagRamReader() {
        return false;
    }

    public IStateStorageManager getStateStorageManager() {
        return null;
    }

    public boolean capableStateStorage() {
        return false;
    }

    public IProfileClockManager getProfileClockManager() {
        return null;
    }

    public String getTargetType() {
        return wrappedObject.getTargetType();
    }

    public IFlashProgrammerManager getFlashProgrammerManager() {
        return new FlashProgrammerManager(
            (dsIFlashProgrammerManager) facet(dsIFlashProgrammerManager.DSIFLASHPROGRAMMERMANAGER_IID));
    }

    public IGelFiles getGelFiles() {
        return null;
    }

    public IPinConnect getPinConnect() {
        return null;
    }

    public IPortConnect getPortConnect() {
        return null;
    }

    public ISymbolManager getSymbolManager() {
        // Combines four parts: the symbol manager and program loader facets, a fresh expression
        // evaluator, and a fresh DspUser over the same target. Each call therefore also runs
        // DspUser's constructor, with its facet lookups and event wrapping. DspUser itself calls
        // this getter for program loading, so every load request builds this whole chain again.
        return new SymbolManager((dsISymbolManager) facet(dsISymbolManager.DSISYMBOLMANAGER_IID),
            (dsIProgramLoader) facet(dsIProgramLoader.DSIPROGRAMLOADER_IID), getExpressionEvaluator(),
            new DspUser(wrappedObject, this));
    }

    public IDisAsmManager createDisAsmManager() {
        // The target creates the disassembly manager itself; it is not found by facet lookup.
        return new DisAsmManager(wrappedObject.createDisAsmManager());
    }

    public boolean isBigEndian(short width) {
        // Looks up the processor info facet on every call; width is passed through unchanged.
        return processorInfo().isBigEndian(width);
    }

    public String getPartnum() {
        return processorInfo().getPartnum();
    }

    /**
     * Shared by isBigEndian, getPartnum and getProcessorInfo, each of which repeats the lookup.
     */
    private dsIProcessorInfo processorInfo() {
        return (dsIProcessorInfo) facet(dsIProcessorInfo.DSIPROCESSORINFO_IID);
    }

    public IMemoryAccess getMemoryAccess() {
        return new MemoryAccess((dsIMemoryAccess) facet(dsIMemoryAccess.DSIMEMORYACCESS_IID));
    }

    public IRegisterAccess getRegisterAccess() {
        return new RegisterAccess((dsIRegisterAccess) facet(dsIRegisterAccess.DSIREGISTERACCESS_IID));
    }

    public ExpressionEvaluator getExpressionEvaluator() {
        // Returns the concrete class rather than an interface, so getSymbolManager can pass it
        // straight to SymbolManager.
        return new ExpressionEvaluator(
            (dsIExpressionEvaluation) facet(dsIExpressionEvaluation.DSIEXPRESSIONEVALUATION_IID));
    }

    public IProcessorInfo getProcessorInfo() {
        return new ProcessorInfo(processorInfo());
    }

    public ITargetConnection getTargetConnection() {
        // Like ResetManager, it wraps the whole target rather than one facet.
        return new TargetConnection(wrappedObject);
    }

    public IStreamFactory getStreamFactory() {
        return new StreamFactory((dsIGetStream) facet(dsIGetStream.DSIGETSTREAM_IID));
    }

    public IPhysicalMappingLookup getPhysicalMappingLookup() {
        return null;
    }

    public IStringReader getStringReader() {
        return new StringReader((dsIStringReader) facet(dsIStringReader.DSISTRINGREADER_IID));
    }

    public IStackAnalysis getStackAnalysis() {
        return new StackAnalysis((dsIStackAnalysis) facet(dsIStackAnalysis.DSISTACKANALYSIS_IID));
    }

    public ITargetState getTargetState() {
        return null;
    }

    public IGlobalBreakpoints getGlobalBreakpoints() {
        return null;
    }

    public IDspTask getParent() {
        dsITarget parent = wrappedObject.getParent();
        // A target without a parent gives null. Otherwise a new DspTask wraps the parent with
        // nonDebugTask false, so two calls return two separate objects.
        return (null == parent) ? null : new DspTask(parent, false);
    }
}
