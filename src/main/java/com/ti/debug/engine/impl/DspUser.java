/*
 * Adapts the same native target to IDspUser, the interface for run control, stepping, breakpoints,
 * memory-map queries, connection and error reporting. Most of these pass straight through to
 * dsITarget. The constructor looks up the memory access, refresh control, error output and refresh
 * events interfaces once, and wraps each native event source in a managed event. Those facets and
 * events live in final fields for the life of the object. Values, memory blocks, registers,
 * processor IDs and the managers come through the parent DspTask, which builds a fresh adapter on
 * each call. beginRefresh and endRefresh bracket a refresh on the refresh control facet.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.IOnChipAnalysis;
import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IPipeLine;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.IRegisteredView;
import com.ti.debug.engine.IRouterSystemFeature;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.impl.ManagedNumberToObjectEvent;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.impl.ManagedStringEvent;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.RefreshEventDataTranslator;
import com.ti.xpcom.interfaces.dsIErrorOutput;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIRefreshControl;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.dsITarget;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Wrap dsITarget and expose it via IDspUser. Memory pages, refresh control, error output and
 * refresh events come from the other interfaces of the same target object, found with
 * queryInterface; values, memory, registers and the managers come from the parent task.
 */
public class DspUser extends AComparableDisposable<dsITarget> implements IDspUser
{
    /**
     * The task that created this user. Every value, memory, register, processor and manager
     * request is delegated to it.
     */
    private final DspTask parentTask;

    /**
     * Found once in the constructor and reused by the memory page methods: page count, names,
     * word, data and address sizes.
     */
    private final dsIMemoryAccess memoryAccess;

    /**
     * Found once in the constructor and reused by allowUserToPerform, beginRefresh and endRefresh.
     */
    private final dsIRefreshControl refreshControl;

    /**
     * Created once, so each event getter always returns the same instance.
     */
    private final ISimpleEvent managedOnRunning;
    private final IObjectEvent<nsISupports> managedOnHalt;
    private final IStringEvent managedOnStdOut;
    private final IStringEvent managedOnStdErr;
    private final IStringEvent managedOnFatal;
    private final IStringEvent managedOnError;
    private final IStringEvent managedOnWarning;
    private final IStringEvent managedOnInfo;
    /**
     * Unlike the other events, the native refresh event carries numeric data, which
     * RefreshEventDataTranslator turns into IRefreshEventData.
     */
    private final IObjectEvent<IRefreshEventData> managedOnRefresh;

    DspUser(dsITarget target, DspTask parentTask)
    {
        // The base class must take the target first. The facet lookups and event wrapping below
        // use the target parameter directly.
        super(target);
        this.parentTask = parentTask;
        memoryAccess = (dsIMemoryAccess) target.queryInterface(dsIMemoryAccess.DSIMEMORYACCESS_IID);
        refreshControl = (dsIRefreshControl) target.queryInterface(dsIRefreshControl.DSIREFRESHCONTROL_IID);

        // The target itself provides the running, halt, stdout and stderr events. The severity
        // events come from the separate error output interface below.
        managedOnRunning = new ManagedSimpleEvent(target.onRunning());
        // The halt data is passed on as it is.
        managedOnHalt = new ManagedObjectEvent<nsISupports>(target.onHalt(), new AEventDataTranslator<nsISupports>()
        {
            @Override
            public nsISupports translate(nsISupports data)
            {
                return data;
            }
        });
        managedOnStdOut = new ManagedStringEvent(target.onStdOut());
        managedOnStdErr = new ManagedStringEvent(target.onStdErr());

        // Used only here: its four severity events are wrapped, and the interface reference itself
        // is not kept.
        dsIErrorOutput errorOutput = (dsIErrorOutput) target.queryInterface(dsIErrorOutput.DSIERROROUTPUT_IID);
        managedOnFatal = new ManagedStringEvent(errorOutput.onFatal());
        managedOnError = new ManagedStringEvent(errorOutput.onError());
        managedOnWarning = new ManagedStringEvent(errorOutput.onWarning());
        managedOnInfo = new ManagedStringEvent(errorOutput.onInfo());

        dsIRefreshEvents refreshEvents = (dsIRefreshEvents) target.queryInterface(dsIRefreshEvents.DSIREFRESHEVENTS_IID);
        // The managed event applies the translator to each event's data before handing it to
        // listeners.
        managedOnRefresh = new ManagedNumberToObjectEvent<IRefreshEventData>(refreshEvents.onRefresh(),
            new RefreshEventDataTranslator());
    }

    /**
     * value must be a DspValue.
     */
    private static dsITargetData unwrap(IDspValue value)
    {
        // Any other IDspValue implementation makes the cast throw ClassCastException. Every method
        // here that takes an IDspValue goes through this.
        return ((DspValue) value).getWrappedObject();
    }

    //
    // === Events ===
    //

    @Override
    public IObjectEvent<nsISupports> onHalt()
    {
        return managedOnHalt;
    }

    @Override
    public ISimpleEvent onRunning()
    {
        return managedOnRunning;
    }

    @Override
    public IStringEvent onStdOut()
    {
        return managedOnStdOut;
    }

    @Override
    public IStringEvent onStdErr()
    {
        return managedOnStdErr;
    }

    @Override
    public IStringEvent onFatal()
    {
        return managedOnFatal;
    }

    @Override
    public IStringEvent onError()
    {
        return managedOnError;
    }

    @Override
    public IStringEvent onWarning()
    {
        return managedOnWarning;
    }

    @Override
    public IStringEvent onInfo()
    {
        return managedOnInfo;
    }

    @Override
    public IObjectEvent<IRefreshEventData> onRefresh()
    {
        return managedOnRefresh;
    }

    /**
     * No boolean event exists to hand out.
     */
    @Override
    public IBooleanEvent onExtMemoryChanged()
    {
        return null;
    }

    //
    // === Values, memory and registers ===
    //

    /**
     * nType is a type code (IDspValue.TYPE_*); nValue, like the second argument of the other
     * forms, is the value.
     */
    @Override
    public IDspValue createDspValue(int nValue, int nType)
    {
        // The int type code becomes the Type enum, and the value is widened with sign extension.
        // For example, nValue -1 becomes -1L, not 0xFFFFFFFFL.
        return createDspValue(DspValue.translateToDspValueTypeEnum(nType), (long) nValue);
    }

    @Override
    public IDspValue createDspValue(IDspValue.Type nType, int nValue)
    {
        // Widening is sign-extending here too: Integer.MIN_VALUE stays -2147483648L.
        return createDspValue(nType, (long) nValue);
    }

    @Override
    public IDspValue createDspValue(IDspValue.Type nType, long nValue)
    {
        // Each call gets a new MemoryAccess adapter from the task, which performs the facet lookup
        // again.
        return parentTask.getMemoryAccess().createDspValue(nType, nValue);
    }

    @Override
    public IDspMemory createDspMemory(IDspValue startaddress, int size, short pageNum)
    {
        return parentTask.getMemoryAccess().createDspMemory(startaddress, size, pageNum);
    }

    @Override
    public IDspRegister createDspRegister(int regID)
    {
        // Goes through a new RegisterAccess adapter from the task on each call.
        return parentTask.getRegisterAccess().createDspRegister(regID);
    }

    @Override
    public int getDspRegisterID(String regName)
    {
        return wrappedObject.getDspRegisterID(regName);
    }

    @Override
    public boolean getSymbolValue(String symbolicExpr, IDspValue dspValue)
    {
        // dspValue is passed as its native data object, so it must be a DspValue.
        return wrappedObject.getSymbolValue(symbolicExpr, unwrap(dspValue));
    }

    @Override
    public String cEvalErrorMessage(short resultCode)
    {
        return wrappedObject.cEvalErrorMessage(resultCode);
    }

    //
    // === Memory pages and memory map ===
    //

    @Override
    public short numberOfMemoryPages()
    {
        return memoryAccess.getNumberOfMemoryPages();
    }

    @Override
    public String nameOfMemoryPage(short reqPageNum)
    {
        return memoryAccess.nameOfPage(reqPageNum);
    }

    @Override
    public int wordSizeInBits(short nPageNum)
    {
        return memoryAccess.wordSizeInBits(nPageNum);
    }

    @Override
    public short addressableDataSizeInBits(short nPageNum)
    {
        return memoryAccess.addressableDataSizeInBits(nPageNum);
    }

    /**
     * The target gives the address sizes of all pages at once; 0 for a page it does not list.
     */
    @Override
    public int addrSizeInBits(short nPageNum)
    {
        // The native call fills one-element arrays as out-parameters: the count, the page numbers
        // and a matching array of address sizes.
        long[] count = new long[1];
        short[][] pages = new short[1][];
        short[][] sizes = new short[1][];
        memoryAccess.addrSizeInBits(count, pages, sizes);
        // Linear search over the pages the target listed. With count 2, pages {0, 1} and sizes
        // {32, 16}, page 1 gives 16 and page 3 falls through to 0.
        for (int i = 0; i < count[0]; i++)
        {
            if (nPageNum == pages[0][i])
                return sizes[0][i];
        }
        return 0;
    }

    @Override
    public boolean getMapOn()
    {
        return wrappedObject.getMapOn();
    }

    @Override
    public int enableMemoryMap(boolean enable)
    {
        return wrappedObject.enableMemoryMap(enable);
    }

    @Override
    public boolean getMemoryReadable(short pageNum, IDspValue startAddress, IDspValue endAddress)
    {
        return wrappedObject.getMemoryReadable(pageNum, unwrap(startAddress), unwrap(endAddress));
    }

    @Override
    public boolean getMemoryWritable(short pageNum, IDspValue startAddress, IDspValue endAddress)
    {
        return wrappedObject.getMemoryWritable(pageNum, unwrap(startAddress), unwrap(endAddress));
    }

    @Override
    public void modifyMemoryMap(IDspValue startAddress, IDspValue endAddress, short pageNum, boolean read, boolean write)
    {
        wrappedObject.modifyMemoryMap(unwrap(startAddress), unwrap(endAddress), pageNum, read, write);
    }

    @Override
    public boolean findMemoryMapSection(IDspValue addressInRangeDspValue, short reqPageNum, IDspValue startAddressOfSectionDspValue, IDspValue endAddressOfSectionDspValue, boolean[] reference_readFlagReqMemSection, boolean[] reference_writeFlagReqMemSection)
    {
        return wrappedObject.findMemoryMapSection(unwrap(addressInRangeDspValue), reqPageNum, unwrap(startAddressOfSectionDspValue),
            unwrap(endAddressOfSectionDspValue), reference_readFlagReqMemSection, reference_writeFlagReqMemSection);
    }

    @Override
    public MemoryMapInfo findMemoryMapSection(IDspValue addressInRangeDspValue, short reqPageNum)
    {
        // Both addresses start as UINT values of 0 and serve as out-parameters for the overload
        // above, as do the one-element read and write arrays.
        IDspValue startAddress = createDspValue(IDspValue.Type.UINT, 0L);
        IDspValue endAddress = createDspValue(IDspValue.Type.UINT, 0L);
        boolean[] read = new boolean[1];
        boolean[] write = new boolean[1];
        boolean success = findMemoryMapSection(addressInRangeDspValue, reqPageNum, startAddress, endAddress, read, write);
        // Whatever the native call left in the values is reported, even when success is false.
        // Casting the unsigned long to int makes addresses from 0x80000000 up negative; for
        // example, 0x80000000 becomes -2147483648. The page is echoed back and the name is empty.
        return new MemoryMapInfo(success, read[0], write[0], (int) startAddress.toUnsignedInt(), (int) endAddress.toUnsignedInt(),
            reqPageNum, "");
    }

    //
    // === Processor ===
    //

    @Override
    public int getProcessorID()
    {
        // Each processor getter asks the task for a fresh ProcessorInfo, which looks up the
        // processor info facet again.
        return parentTask.getProcessorInfo().getProcessorID();
    }

    @Override
    public int getTargetFamilyID()
    {
        return parentTask.getProcessorInfo().getTargetFamilyID();
    }

    @Override
    public int getTargetSubFamilyID()
    {
        return parentTask.getProcessorInfo().getTargetSubFamilyID();
    }

    @Override
    public int getTargetRev()
    {
        return parentTask.getProcessorInfo().getTargetRev();
    }

    @Override
    public int getTargetType()
    {
        return parentTask.getProcessorInfo().getTargetType();
    }

    @Override
    public String getISAFamily()
    {
        // Unlike the IDs above, the ISA family, compatibility, power and secure state come
        // straight from the target.
        return wrappedObject.getISAFamily();
    }

    @Override
    public boolean isCompatibleCPUFamily(String nHostFamilyID)
    {
        return wrappedObject.isCompatibleCPUFamily(nHostFamilyID);
    }

    @Override
    public boolean getPower()
    {
        return wrappedObject.getPower();
    }

    @Override
    public boolean getSecure()
    {
        return wrappedObject.getSecure();
    }

    //
    // === Managers of the parent task ===
    //

    @Override
    public IDspTask getParentTask()
    {
        return parentTask;
    }

    @Override
    public ISymbolManager getSymbolManager()
    {
        // Every call builds a new SymbolManager through the task, along with a new DspUser inside
        // it. The program-load methods below pay that cost on each call.
        return parentTask.getSymbolManager();
    }

    @Override
    public IDisAsmManager createDisAsmManager()
    {
        return parentTask.createDisAsmManager();
    }

    @Override
    public IGelFiles getGelFiles()
    {
        return parentTask.getGelFiles();
    }

    @Override
    public IPinConnect getPinConnect()
    {
        return parentTask.getPinConnect();
    }

    @Override
    public IPortConnect getPortConnect()
    {
        return parentTask.getPortConnect();
    }

    @Override
    public IPipeLine getPipeLine()
    {
        return null;
    }

    @Override
    public IOnChipAnalysis getOnChipAnalysis()
    {
        return null;
    }

    //
    // === Program load ===
    //

    @Override
    public boolean capableProgramOrSymbolLoad()
    {
        return getSymbolManager().capableProgramOrSymbolLoad();
    }

    /**
     * No source window is opened here, so openSourceWindow changes nothing.
     */
    @Override
    public void requestFileLoad(String filePath, boolean openSourceWindow)
    {
        getSymbolManager().requestFileLoad(filePath, null);
    }

    @Override
    public boolean isProgramLoaded()
    {
        return getSymbolManager().isProgramLoaded();
    }

    @Override
    public void requestReload()
    {
        getSymbolManager().requestFileReload(null);
    }

    //
    // === Run control ===
    //

    @Override
    public void run(String argv)
    {
        // The argument string goes to runWithArgs; the no-argument run is a separate native call.
        wrappedObject.runWithArgs(argv);
    }

    @Override
    public void run()
    {
        wrappedObject.run();
    }

    @Override
    public void multipleRun(String argv, int argc)
    {
        wrappedObject.multipleRun(argv, argc);
    }

    @Override
    public void freeRun()
    {
        wrappedObject.freeRun();
    }

    @Override
    public void lowPowerRun()
    {
        wrappedObject.lowPowerRun();
    }

    @Override
    public void animate()
    {
        wrappedObject.animate();
    }

    @Override
    public void halt()
    {
        wrappedObject.halt();
    }

    @Override
    public void reset()
    {
        wrappedObject.reset();
    }

    @Override
    public void restart()
    {
        wrappedObject.restart();
    }

    @Override
    public ICancelable goMain(final IStringEventListener listener)
    {
        // The callback is handed to the native side, and its events go straight to the listener.
        // The handle that goMain returns is wrapped as a Cancelable.
        return new Cancelable(wrappedObject.goMain(new dsIStringEventCallback()
        {
            @Override
            public void onEvent(String data)
            {
                listener.onEvent(data);
            }

            @Override
            public nsISupports queryInterface(String iid)
            {
                // Answers only for its own callback IID and the base nsISupports IID, and returns
                // null otherwise. A null iid would throw NullPointerException at equals.
                if (iid.equals(DSISTRINGEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID))
                {
                    return this;
                }
                return null;
            }
        }));
    }

    // The single steps are the multiple steps by one.

    @Override
    public void srcStepInto()
    {
        // Each single-step method here calls its multiple form with 1, so changes to stepping
        // belong in the multiple forms.
        multipleSrcStepInto(1);
    }

    @Override
    public void srcStepOver()
    {
        multipleSrcStepOver(1);
    }

    @Override
    public void multipleSrcStepInto(int amount)
    {
        wrappedObject.multipleSrcStepInto(amount);
    }

    @Override
    public void multipleSrcStepOver(int amount)
    {
        wrappedObject.multipleSrcStepOver(amount);
    }

    @Override
    public void asmStepInto()
    {
        multipleAsmStepInto(1);
    }

    @Override
    public void asmStepOver()
    {
        multipleAsmStepOver(1);
    }

    @Override
    public void multipleAsmStepInto(int amount)
    {
        wrappedObject.multipleAsmStepInto(amount);
    }

    @Override
    public void multipleAsmStepOver(int amount)
    {
        wrappedObject.multipleAsmStepOver(amount);
    }

    @Override
    public void stepInto()
    {
        multipleStepInto(1);
    }

    @Override
    public void stepOver()
    {
        multipleStepOver(1);
    }

    @Override
    public void multipleStepInto(int amount)
    {
        wrappedObject.multipleStepInto(amount);
    }

    @Override
    public void multipleStepOver(int amount)
    {
        wrappedObject.multipleStepOver(amount);
    }

    @Override
    public void stepOut()
    {
        multipleStepOut(1);
    }

    @Override
    public void multipleStepOut(int amount)
    {
        wrappedObject.multipleStepOut(amount);
    }

    @Override
    public boolean getSrcStepIntoAllowed()
    {
        return wrappedObject.getSrcStepIntoAllowed();
    }

    @Override
    public boolean getSrcStepOverAllowed()
    {
        return wrappedObject.getSrcStepOverAllowed();
    }

    @Override
    public boolean getAsmStepIntoAllowed()
    {
        return wrappedObject.getAsmStepIntoAllowed();
    }

    @Override
    public boolean getAsmStepOverAllowed()
    {
        return wrappedObject.getAsmStepOverAllowed();
    }

    @Override
    public boolean getStepIntoAllowed()
    {
        return wrappedObject.getStepIntoAllowed();
    }

    @Override
    public boolean getStepOverAllowed()
    {
        return wrappedObject.getStepOverAllowed();
    }

    @Override
    public boolean getStepOutAllowed()
    {
        return wrappedObject.getStepOutAllowed();
    }

    @Override
    public boolean capableFreeRun()
    {
        return wrappedObject.capableFreeRun();
    }

    @Override
    public boolean capableLowPowerRun()
    {
        return wrappedObject.capableLowPowerRun();
    }

    @Override
    public boolean capableExecutionControl()
    {
        return wrappedObject.capableExecutionControl();
    }

    @Override
    public boolean isRestartAllowed()
    {
        return wrappedObject.isRestartAllowed();
    }

    @Override
    public boolean capableDisassembly()
    {
        return wrappedObject.capableDisassembly();
    }

    @Override
    public int getTaskRunningState()
    {
        return wrappedObject.getTaskRunningState();
    }

    @Override
    public int getTaskRunningState2()
    {
        return wrappedObject.getTaskRunningState2();
    }

    @Override
    public int getTaskRunningState3(boolean[] halted, boolean[] held_in_reset)
    {
        // halted and held_in_reset are passed through as arrays for the native call to use.
        return wrappedObject.getTaskRunningState3(halted, held_in_reset);
    }

    @Override
    public void getPC(IDspValue address)
    {
        // address must be a DspValue; the native data object inside it is what the target
        // receives.
        wrappedObject.getPC(unwrap(address));
    }

    @Override
    public void getFP(IDspValue address)
    {
        wrappedObject.getFP(unwrap(address));
    }

    //
    // === Connection ===
    //

    @Override
    public int connectionStatus()
    {
        return wrappedObject.connectionStatus();
    }

    @Override
    public boolean disconnectCapable()
    {
        return wrappedObject.disconnectCapable();
    }

    @Override
    public void targetConnect()
    {
        wrappedObject.targetConnect(null);
    }

    @Override
    public void targetDisconnect()
    {
        // Without an argument, the disconnect is not queued.
        targetDisconnect(false);
    }

    @Override
    public void targetDisconnect(boolean queueDisconnect)
    {
        // The second native argument is always null here, as it is for targetConnect.
        wrappedObject.targetDisconnect(queueDisconnect, null);
    }

    //
    // === Breakpoints and probe points ===
    //

    @Override
    public void addBreakPointByLine(String linenNoStr, int flag, String filename)
    {
        wrappedObject.addBreakPointByLine(linenNoStr, flag, filename);
    }

    @Override
    public void addBreakPointByExpression(String symbolicExpr, String filename)
    {
        wrappedObject.addBreakPointByExpression(symbolicExpr, filename);
    }

    @Override
    public void addBreakpoint(IDspValue breakpointAddress, String conditionalExpression)
    {
        // The address must be a DspValue. The conditional expression string is passed unchanged.
        wrappedObject.addBreakpoint(unwrap(breakpointAddress), conditionalExpression);
    }

    @Override
    public void removeBreakpoint(IDspValue breakpointAddress)
    {
        wrappedObject.removeBreakpoint(unwrap(breakpointAddress));
    }

    @Override
    public void removeBreakpointByLine(String linenNoStr, int flag)
    {
        wrappedObject.removeBreakpointByLine(linenNoStr, flag);
    }

    @Override
    public boolean breakPointSet(IDspValue ReqBreakPointAddr)
    {
        return wrappedObject.breakPointSet(unwrap(ReqBreakPointAddr));
    }

    @Override
    public boolean breakPointSetByLine(String ReqBreakPointLineNumber, int flag)
    {
        return wrappedObject.breakPointSetByLine(ReqBreakPointLineNumber, flag);
    }

    @Override
    public void addProbePointFileIO(String hostFileName, IDspValue targetVariableAddress, int writeToHost, boolean readFromHost,
        IDspValue bufferaddr, String populationExp)
    {
        // Both addresses must be DspValue instances. The host file name, direction flags and
        // population expression are passed through unchanged.
        wrappedObject.addProbePointFileIO(hostFileName, unwrap(targetVariableAddress), writeToHost, readFromHost, unwrap(bufferaddr),
            populationExp);
    }

    @Override
    public void addProbePointFileIOByLine(String hostFileName, IDspValue targetVariableAddress, int writeToHost, boolean readFromHost,
        String sourceFileName, int LineNumber, String populationExp)
    {
        wrappedObject.addProbePointFileIOByLine(hostFileName, unwrap(targetVariableAddress), writeToHost, readFromHost, sourceFileName,
            LineNumber, populationExp);
    }

    @Override
    public boolean probePointSet(IDspValue targetVariableAddress)
    {
        return wrappedObject.probePointSet(unwrap(targetVariableAddress));
    }

    @Override
    public void setGlobalBreakpoints(boolean globalBreakpoints)
    {
        wrappedObject.setGlobalBreakpoints(globalBreakpoints);
    }

    @Override
    public boolean getGlobalBreakpoints()
    {
        return wrappedObject.getGlobalBreakpoints();
    }

    @Override
    public boolean capableGlobalBreakpoints()
    {
        return wrappedObject.capableGlobalBreakpoints();
    }

    @Override
    public boolean areControlPointsUsable()
    {
        return wrappedObject.areControlPointsUsable();
    }

    @Override
    public void areControlPointsUsable(boolean usable)
    {
        // This overload shares its name with the getter above but sets the value, through
        // setControlPointsUsable.
        wrappedObject.setControlPointsUsable(usable);
    }

    //
    // === Debug state ===
    //

    @Override
    public boolean hasDebugStateToRestore()
    {
        return wrappedObject.hasDebugStateToRestore();
    }

    @Override
    public void restoreDebugState()
    {
        wrappedObject.restoreDebugState();
    }

    //
    // === Accesses and refresh ===
    //

    @Override
    public boolean allowUserToPerform(AccessType nAccessType)
    {
        // The ordinals equal the access type codes of dsIRefreshControl.
        return allowUserToPerform(nAccessType.ordinal());
    }

    @Override
    public boolean allowUserToPerform(boolean write, ITargetLocation loc)
    {
        // loc must be a TargetLocation, or the cast throws ClassCastException. The check goes
        // through the refresh control facet, not the target.
        return refreshControl.allowUserToAccessLocation(write, ((TargetLocation) loc).getWrappedObject());
    }

    @Override
    public boolean allowUserToPerform(int nAccessType)
    {
        // Every allowUserToPerform form ends on the refresh control facet found in the
        // constructor.
        return refreshControl.allowUserToPerform(nAccessType);
    }

    @Override
    public IRegisteredView registerViewForRefresh(String name)
    {
        return null;
    }

    /**
     * The refresh ends when the last reference to the returned transaction is disposed.
     */
    @Override
    public ITransaction beginRefresh()
    {
        // The refresh opens before the transaction exists, so a failure in beginRefresh leaves no
        // transaction to dispose.
        refreshControl.beginRefresh();
        return new RefreshTransaction(this);
    }

    void endRefresh()
    {
        // Package-private so the transaction in this package can close, on the same facet, the
        // refresh that beginRefresh opened.
        refreshControl.endRefresh();
    }

    //
    // === Target properties ===
    //

    @Override
    public boolean capableTargetProperties(TargetProperties nPropertyID)
    {
        // The enum's ordinal is sent as the property ID, so reordering TargetProperties changes
        // which property the target sees. The request methods below use the same mapping.
        return wrappedObject.capableTargetProperties(nPropertyID.ordinal());
    }

    @Override
    public void requestPropertyGet(TargetProperties nPropertyID, long nInstanceID)
    {
        wrappedObject.requestPropertyGet(nPropertyID.ordinal(), nInstanceID);
    }

    @Override
    public void requestPropertySet(TargetProperties nPropertyID, long nInstanceID, long nValue)
    {
        wrappedObject.requestPropertySet(nPropertyID.ordinal(), nInstanceID, nValue);
    }

    @Override
    public boolean isRouterSystemFeatureCapable()
    {
        return wrappedObject.isRouterSystemFeatureCapable();
    }

    @Override
    public long getNumRouterSystemFeatures()
    {
        return wrappedObject.getNumRouterSystemFeatures();
    }

    @Override
    public IRouterSystemFeature getRouterSystemFeature(long indexID)
    {
        return null;
    }

    //
    // === Errors ===
    //

    /**
     * The ordinal of ErrorSeverity is not the event id, so the id is chosen here.
     */
    @Override
    public void reportError(ErrorSeverity errorSeverity, String source, String text)
    {
        int severity;
        // Each severity maps to its system event: ERROR_SEVERE becomes EVENT__ON_SYSTEM_ERROR. Any
        // value not listed, including a constant added later, falls to the info event. A null
        // errorSeverity throws NullPointerException at the switch.
        switch (errorSeverity)
        {
            case ERROR_FATAL:
                severity = EVENT__ON_SYSTEM_FATAL;
                break;
            case ERROR_SEVERE:
                severity = EVENT__ON_SYSTEM_ERROR;
                break;
            case ERROR_WARNING:
                severity = EVENT__ON_SYSTEM_WARNING;
                break;
            default:
                severity = EVENT__ON_SYSTEM_INFO;
                break;
        }
        wrappedObject.reportError(severity, source, text);
    }
}
