package com.ti.debug.engine;

import com.ti.debug.engine.events.IAllowedAccessesEvents;
import com.ti.debug.engine.events.IConnectDisconnectEvents;
import com.ti.debug.engine.events.IControlPointControlEvents;
import com.ti.debug.engine.events.IErrorOutput;
import com.ti.debug.engine.events.IGelFileListEvents;
import com.ti.debug.engine.events.IGelFunctionEvents;
import com.ti.debug.engine.events.IGlobalBreakpointEvents;
import com.ti.debug.engine.events.IMemoryAccessEvents;
import com.ti.debug.engine.events.IMemoryMapEvents;
import com.ti.debug.engine.events.IProgramLoaderEvents;
import com.ti.debug.engine.events.IRefreshEvents;
import com.ti.debug.engine.events.IResetControlEvents;
import com.ti.debug.engine.events.IRunControlEvents;
import com.ti.debug.engine.events.ISymbolManagerEvents;
import com.ti.debug.engine.events.ITargetOutput;
import com.ti.debug.engine.events.ITargetPropertiesEvents;
import com.ti.debug.engine.events.IWindowRefreshEvents;
import com.ti.debug.engine.events.types.IStringEventListener;

/**
 * The callback interface for CGT engine. The engine will callback on this interface for all kinds of events.
 * IDspUser is composites several event interfaces. These interfaces def"IxxxxEvents" have each, event methods
 * that will be fired by the engine to notify the GUI about the states of things that change in the engine.
 * the reason that these are composited by IDspUser instead of merged into it is to make it logically easier to
 * see which are the events for which the GUI is reacting.<br>
*/
public interface IDspUser extends IServerObject, IRunControlEvents, IResetControlEvents, IProgramLoaderEvents, IMemoryAccessEvents, ITargetOutput, IErrorOutput, IConnectDisconnectEvents, IMemoryMapEvents, ISymbolManagerEvents, IGelFunctionEvents, IGlobalBreakpointEvents, IWindowRefreshEvents, IRefreshEvents, IAllowedAccessesEvents, ITargetPropertiesEvents, IControlPointControlEvents, IGelFileListEvents
{
    /**
     * Interface id of the first event group. The event ids below are offsets from it, so changing
     * this value shifts all nineteen of them; at 0, EVENT__ON_HALT is 0 + 3 = 3.
     */
    public static final int IFACE_DspUserEvents = 0;
    /**
     *  WARNING! DO NOT move the methods, write code to cast if necessary due to data changed.
     */
    public static final int EVENT__ON_GET_USERNAME_FOR_PROBE = IFACE_DspUserEvents + 1;
    /**
     * Ids in this group are 1 to 19, one apart in declaration order. Inserting an entry in the
     * middle would renumber every later event. Appending after EVENT__ON_RESTART keeps the
     * existing ids.
     */
    public static final int EVENT__ON_DESTROY = IFACE_DspUserEvents + 2;
    public static final int EVENT__ON_HALT = IFACE_DspUserEvents + 3;
    public static final int EVENT__ON_RUNNING = IFACE_DspUserEvents + 4;
    public static final int EVENT__ON_REQUEST_COMPLETE = IFACE_DspUserEvents + 5;
    public static final int EVENT__ON_MEMORY_UPDATE = IFACE_DspUserEvents + 6;
    public static final int EVENT__ON_REGISTER_UPDATE = IFACE_DspUserEvents + 7;
    public static final int EVENT__ON_NEW_SYMBOLS = IFACE_DspUserEvents + 8;
    /**
     * Set and clear events come in adjacent pairs: breakpoints 9 and 10, probe points 11 and 12,
     * profile points 13 and 14.
     */
    public static final int EVENT__ON_BREAKPOINT_SET = IFACE_DspUserEvents + 9;
    public static final int EVENT__ON_BREAKPOINT_CLEAR = IFACE_DspUserEvents + 10;
    public static final int EVENT__ON_PROBEPOINT_SET = IFACE_DspUserEvents + 11;
    public static final int EVENT__ON_PROBEPOINT_CLEAR = IFACE_DspUserEvents + 12;
    public static final int EVENT__ON_PROFILEPOINT_SET = IFACE_DspUserEvents + 13;
    public static final int EVENT__ON_PROFILEPOINT_CLEAR = IFACE_DspUserEvents + 14;
    public static final int EVENT__ON_NEW_LOCAL_FRAME = IFACE_DspUserEvents + 15;
    public static final int EVENT__ON_CEXPR_EVALUATED = IFACE_DspUserEvents + 16;
    public static final int EVENT__ON_FILE_LOADED = IFACE_DspUserEvents + 17;
    public static final int EVENT__ON_RESET = IFACE_DspUserEvents + 18;
    public static final int EVENT__ON_RESTART = IFACE_DspUserEvents + 19;
    /**
     * From here each group has its own interface id, and its event ids restart at 1 as plain
     * literals. An event id is therefore unique only together with its interface id.
     * EVENT__ON_CEXPR_EVALUATED_LV, EVENT__ON_START_FILE_LOADED and EVENT__ON_TARGET_CONNECTED are
     * all 1.
     */
    public static final int IFACE_DspUserEvents2 = 1;
    /**
     * Distinct from EVENT__ON_CEXPR_EVALUATED, which is 16 in group 0, although this one is 1 in
     * group 1.
     */
    public static final int EVENT__ON_CEXPR_EVALUATED_LV = 1;
    public static final int EVENT__ON_CONTINUOUS_REFRESH_UPDATE = 2;
    /**
     * Interface ids do not follow the numeric suffix of the group names: group 3 is 11 while group
     * 4 is 2. Match an id to a group by its value, not by the suffix.
     */
    public static final int IFACE_DspUserEvents3 = 11;
    public static final int EVENT__ON_START_FILE_LOADED = 1;
    public static final int IFACE_DspUserEvents4 = 2;
    /**
     * The four connection events keep the order of the state constants CONNECTED through
     * DISCONNECTING, and each event id is one above its state. Connecting is event 2 and state 1.
     */
    public static final int EVENT__ON_TARGET_CONNECTED = 1;
    public static final int EVENT__ON_TARGET_CONNECTING = 2;
    public static final int EVENT__ON_TARGET_DISCONNECTED = 3;
    public static final int EVENT__ON_TARGET_DISCONNECTING = 4;
    public static final int IFACE_DspUserEvents5 = 12;
    public static final int EVENT__ON_MEMORY_MAP_UPDATE = 1;
    public static final int EVENT__ON_EXT_MEMORY_CHANGED = 2;
    public static final int IFACE_DspUserEvents6 = 3;
    public static final int EVENT__ON_RESTORE_DEBUG_STATE = 1;
    public static final int IFACE_DspUserEvents7 = 13;
    public static final int EVENT__ON_SIM_MODE_CHANGED = 1;
    public static final int IFACE_DspUserEvents8 = 14;
    /**
     * Breakpoint and probe point events use the same pattern, three apart. Enabled, disabled and
     * removed are 1, 2 and 3 for breakpoints and 4, 5 and 6 for probe points.
     */
    public static final int EVENT__ON_BREAKPOINT_ENABLED = 1;
    public static final int EVENT__ON_BREAKPOINT_DISABLED = 2;
    public static final int EVENT__ON_BREAKPOINT_REMOVED = 3;
    public static final int EVENT__ON_PROBEPOINT_ENABLED = 4;
    public static final int EVENT__ON_PROBEPOINT_DISABLED = 5;
    public static final int EVENT__ON_PROBEPOINT_REMOVED = 6;
    public static final int IFACE_DspUserEvents9 = 15;
    public static final int EVENT__ON_NEW_SYMBOLS_OFFLINE = 1;
    public static final int IFACE_DspUserEvents10 = 4;
    public static final int EVENT__ON_REMOVE_DEBUG_STATE = 1;
    public static final int IFACE_DspUserEvents11 = 5;
    public static final int EVENT__ON_REFRESH_WINDOW = 1;
    public static final int IFACE_DspUserEvents12 = 16;
    public static final int EVENT__ON_GLOBAL_BREAKPOINTS_CHANGED = 1;
    public static final int IFACE_DspUserEvents13 = 17;
    public static final int EVENT__ON_NON_DEBUG_CHANGE = 1;
    public static final int EVENT__ON_REALTIME_MODE_SWITCH = 2;
    /**
     * A failed connect has its own group with interface id 6. It is not a fifth value in the
     * connection group with id 2, so it has no matching state constant below.
     */
    public static final int IFACE_DspUserEvents14 = 6;
    public static final int EVENT__ON_TARGET_CONNECT_FAILED = 1;
    /**
     * The four severities run from most to least severe, fatal 1 to info 4. The ErrorSeverity enum
     * uses a different order, with ERROR_WARNING first, so an enum ordinal cannot stand in for one
     * of these ids.
     */
    public static final int IFACE_IDebugErrorEvents = 7;
    public static final int EVENT__ON_SYSTEM_FATAL = 1;
    public static final int EVENT__ON_SYSTEM_ERROR = 2;
    public static final int EVENT__ON_SYSTEM_WARNING = 3;
    public static final int EVENT__ON_SYSTEM_INFO = 4;
    /**
     * Within this group, EVENT__ON_STDOUT is 1 and EVENT__ON_STDERROR is 2.
     */
    public static final int IFACE_TargetCOutputEvents = 8;
    public static final int EVENT__ON_STDOUT = 1;
    public static final int EVENT__ON_STDERROR = 2;
    public static final int EVENT__ON_TEXT_OUT = 1;
    /**
     * Among these constants the interface ids cover 0 to 8 and 10 to 17; 9 is not assigned here. A
     * new group needs an id nobody else uses, or its event ids would collide with another group's.
     */
    public static final int IFACE_DspUserEvents15 = 10;
    public static final int EVENT__ON_ALREADY_RUNNING = 1;
    public static final int EVENT__ON_HELD_IN_RESET = 2;
    public static final int EVENT__ON_POWER_STATUS_CHANGED = 3;
    public static final int EVENT__ON_SECURE_STATUS_CHANGED = 4;
    public static final int EVENT__ON_HALT_ON_RESET_CHANGED = 5;
    /**
     * Connection state codes 0 to 3. They are separate from the connection event ids above, each
     * of which is one higher.
     */
    public static final int CONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int DISCONNECTED = 2;
    public static final int DISCONNECTING = 3;
    /**
     * These int codes equal the ordinals of the first six AccessType constants. For example,
     * ACCESS_TYPE_REGISTER_WRITE is 3 here and AccessType.ACCESS_TYPE_REGISTER_WRITE.ordinal() is
     * also 3. Reordering either list breaks that match.
     */
    public static final int ACCESS_TYPE_MEMORY_READ = 0;
    public static final int ACCESS_TYPE_MEMORY_WRITE = 1;
    public static final int ACCESS_TYPE_REGISTER_READ = 2;
    public static final int ACCESS_TYPE_REGISTER_WRITE = 3;
    public static final int ACCESS_TYPE_EXPRESSION_EVALUATION = 4;
    public static final int ACCESS_TYPE_LOCAL_LOOKUP = 5;

    /**
     * Creates a new value of the given type and value.
     */
    IDspValue createDspValue(int nValue, int nType);

    /**
     * Creates a new value of the given type and value.
     */
    IDspValue createDspValue(IDspValue.Type nType, int nValue);

    /**
     * Creates a new value of the given type and value.
     */
    IDspValue createDspValue(IDspValue.Type nType, long nValue);

    /**
     * Allocates an IDspMemory object and returns among other things a
     * memory buffer where data can be stored.
     */
    IDspMemory createDspMemory(IDspValue startaddress, int size, short pageNum);

    /**
     * Returns a handle to a new DspRegister object.
     */
    IDspRegister createDspRegister(int regID);

    /**
     * Returns the current status of the memory map.
     */
    boolean getMapOn();

    /**
     * Controls whether the user-configured memory map is active.
     */
    int enableMemoryMap(boolean enable);

    /**
     * Returns whether data in the specified range can be read, given the current memory map.
     */
    boolean getMemoryReadable(short pageNum, IDspValue startAddress, IDspValue endAddress);

    /**
     * Returns whether data in the specified range can be written to, given the current memory map.
     */
    boolean getMemoryWritable(short pageNum, IDspValue startAddress, IDspValue endAddress);

    /**
     * Evaluates the symbolic expression and returns its physical address in dspValue object.
     */
    boolean getSymbolValue(String symbolicExpr, IDspValue dspValue);

    /**
     * Returns a handle to a new IDspPipeline object.
     */
    IPipeLine getPipeLine();

    /**
     * Returns the target specific ID;
     */
    int getProcessorID();

    /**
     * Return the target family ID
     */
    int getTargetFamilyID();

    /**
     * returns the target sub family ID, can be 0 if no sub family.
     */
    int getTargetSubFamilyID();

    /**
     * returns the silicon revision.  1=rev1, 2=rev2 ...
     */
    int getTargetRev();

    /**
     * returns the target type ID
     */
    int getTargetType();

    /**
     * Returns the # of bits in the data word for the specified page number.
     */
    int wordSizeInBits(short nPageNum);

    /**
     * Will return the register id associated with this register name.
     */
    int getDspRegisterID(String regName);

    /**
     * Adds a breakpoint by specifying the line number and file name.
     */
    void addBreakPointByLine(String linenNoStr, int flag, String filename);

    /**
     * Return the symbol manager for this Dsp.
     */
    ISymbolManager getSymbolManager();

    /**
     * Loads a new remote program with arguments.
     */
    void run(String argv);

    /**
     * Resets the Dsp and loads the executable program symbols again.
     */
    void run();

    /**
     * Returns an integer value, ~0 indicates a connected state
     *	0x00000000         is undertermined                (Default)
     *	0xffffffff         is connected
     *	any other value    is error code, and is specific to the DSP implementation
     */
    int connectionStatus();

    /**
     * Converts error code obtained from IDspEval::resultCode into error message
     */
    String cEvalErrorMessage(short resultCode);

    /**
     * Returns true if the tools support disconnect.
     */
    boolean disconnectCapable();

    /**
     * Returns the # of addressable data bits for the page specified.
     *	ie sizeof(char) = 8 on C5000, C2000
     *	   sizeof(char) = 16 on C6x and C5400
     */
    short addressableDataSizeInBits(short nPageNum);

    /**
     * Modifies the memory map section based on the arguments
     */
    void modifyMemoryMap(IDspValue startAddress, IDspValue endAddress, short pageNum, boolean read, boolean write);

    /**
     * Returns the total number of memory pages.
     */
    short numberOfMemoryPages();

    /**
     * Returns a handle to a new IDspPinConnect object.
     */
    IPinConnect getPinConnect();

    /**
     * Returns a handle to a new IDspPortConnect object.
     */
    IPortConnect getPortConnect();

    /**
     * Returns a handle to the on-chip analysis object.
     */
    IOnChipAnalysis getOnChipAnalysis();

    /**
     * Gets the current task running state.
     */
    int getTaskRunningState();

    /**
     * Returns an status of the current task running state
     * @return int
     */
    int getTaskRunningState2();

    /**
     * Returns the current status and handles target power-on reset.
     * 	halted = true if target halted,
     * 	held_in_reset = true if target held in reset
     */
    int getTaskRunningState3(boolean[] halted,
                             boolean[] held_in_reset);

    /**
     * Returns the current status of target power as
     * 	= true  if the target is powered
     * 	= false if the target is not powered.
     */
    boolean getPower();

    /**
     * Returns the current status of target security
     * 	= true  if the device is 'secure' (can no longer be used for debug. CCS must be disconnected now.
     * 	= false if the target is not secure.
     */
    boolean getSecure();

    /**
     * Does the following:
     * 	  -force an interrupt (hardware break)
     *	- run until next case switch, filter by System Analyzer settings
     *	- run commands
     */
    void animate();

    /**
     * Returns the value of the PC in address.
     */
    void getPC(IDspValue address);

    /**
     * Loads a new remote program with arguments.
     */
    void multipleRun(String argv, int argc);

    /**
     * Programs can be loaded from an executable or can be loaded as a symbols only object only
     * on some implementations of Dsp Images.
     */
    boolean capableProgramOrSymbolLoad();

    /**
     * Loads a new remote program with options.
     * the Program loader itself does the tracking of the executable sections itself
     */
    void requestFileLoad(String filePath, boolean openSourceWindow);

    /**
     * indicates if a program is loaded on the current Image or not.
     */
    boolean isProgramLoaded();

    /**
     * Re-downloaded the current program into the DSP
     */
    void requestReload();

    /**
     * The ability to run the device as a low power mode.
     */
    boolean capableLowPowerRun();

    /**
     * The capability to exercise execution controls. Example return false if
     * tool only does connection and disconnection like an emulation driver would
     */
    boolean capableExecutionControl();

    /**
     * Associates a conditional expression with a breakpoint.
     */
    void addBreakpoint(IDspValue breakpointAddress,
                       String conditionalExpression);

    /**
     * Removes the breakpoint at the specified address.
     */
    void removeBreakpoint(IDspValue breakpointAddress);

    /**
     * Sets the low power mode and waits for device to halt.
     */
    void lowPowerRun();

    /**
     * Removes the break point at the specified line.
     */
    void removeBreakpointByLine(String linenNoStr, int flag);

    /**
     * Free runs the DSP until a breakpoint is reached or a halt command is given.
     */
    void freeRun();

    /**
     * Halts the DSP.
     */
    void halt();

    /**
     * Returns the value of the FP in address.
     */
    void getFP(IDspValue address);

    /**
     * Adds a probe point based on the given file name and the address.
     */
    void addProbePointFileIO(String hostFileName,
                             IDspValue targetVariableAddress,
                             int writeToHost,
                             boolean readFromHost,
                             IDspValue bufferaddr,
                             String populationExp);

    /**
     * Adds a probe point based on the given file name and the address.
     */
    void addProbePointFileIOByLine(String hostFileName,
                                   IDspValue targetVariableAddress,
                                   int writeToHost, boolean readFromHost,
                                   String sourceFileName, int LineNumber,
                                   String populationExp);

    /**
     * Turns on and off the breakpoints.
     */
    void setGlobalBreakpoints(boolean globalBreakpoints);

    /**
     * Returns the breakpoints status.
     */
    boolean getGlobalBreakpoints();

    /**
     * Indicates if the interface has a capability to change the way breakpoints behave on this target.
     */
    boolean capableGlobalBreakpoints();

    /**
     * Checks whether a breakpoint is set at the given line.
     */
    boolean breakPointSetByLine(String ReqBreakPointLineNumber, int flag);

    /**
     * Returns the # of bits in an address for the page specified.
     */
    int addrSizeInBits(short nPageNum);

    /**
     * Checks probe point that is set at given data memory address.
     */
    boolean probePointSet(IDspValue targetVariableAddress);

    /**
     * Adds a breakpoint as an expression.
     */
    void addBreakPointByExpression(String symbolicExpr, String filename);

    /**
     * Perform the "reset processor" function.
     */
    void reset();

    /**
     * This method is used to perform a target connect.
     */
    void targetConnect();

    /**
     * This method is used to perform a target disconnect.
     */
    void targetDisconnect();

    /**
     * This method is used to perform a target disconnect.
     */
    void targetDisconnect(boolean queueDisconnect);

    /**
     * This method is used to "restart" as defined by the Simulator within CCStudio UI.
     */
    void restart();

    /**
     * Returns if the restart capability will work on this target.
     */
    boolean isRestartAllowed();

    /**
     * Returns if the disassembly capability will work on this target.
     */
    boolean capableDisassembly();

    /**
     * Returns a new dis-assembler manager that can be used.
     */
    IDisAsmManager createDisAsmManager();

    /**
     * Returns true if the given address is within a memory page.
     */
    boolean findMemoryMapSection(IDspValue addressInRangeDspValue, short reqPageNum, IDspValue startAddressOfSectionDspValue, IDspValue endAddressOfSectionDspValue, boolean[] reference_readFlagReqMemSection, boolean[] reference_writeFlagReqMemSection);

    /**
     * This method is used to find out
     *  if breakpoint is set at the give address
     * @param ReqBreakPointAddr Location address
     * @return If breakpoint is set at the give address returns true
     */
    boolean breakPointSet(IDspValue ReqBreakPointAddr);

    /**
     * Checks the target selected to see if it is compatible with the given family.
     */
    boolean isCompatibleCPUFamily(String nHostFamilyID);

    /**
     * Returns true if the given address is within a memory page.
     */
    MemoryMapInfo findMemoryMapSection(IDspValue addressInRangeDspValue, short reqPageNum);

    /**
     *  This method return name of page number
     */
    String nameOfMemoryPage(short reqPageNum);

    /**
     * this is to used to get the DSP instruction set
     */
    String getISAFamily();

    /**
     * Indicates if the interface has a capability to free run.
     */
    boolean capableFreeRun();

    /**
     * Indicates if there is an active request debug state in restore state
     */
    boolean hasDebugStateToRestore();

    /**
     * Restores the pending debug state.
     */
    void restoreDebugState();

    /**
     * Returns the GEL files of this debuggee.
     */
    IGelFiles getGelFiles();

    /**
     * Source step into the current controlled context.
     */
    void srcStepInto();

    /**
     * Source step over the current controlled context.
     */
    void srcStepOver();

    /**
     * Source step into the current controlled context by the amount defined.
     */
    void multipleSrcStepInto(int amount);

    /**
     * Source step over the current controlled context by the amount defined.
     */
    void multipleSrcStepOver(int amount);

    /**
     * Single step into the current controlled context by one instruction.
     */
    void asmStepInto();

    /**
     * Single step over the current controlled context by one instruction.
     */
    void asmStepOver();

    /**
     * Single step into the current controlled context by the amount defined.
     */
    void multipleAsmStepInto(int amount);

    /**
     * Single step over the current controlled context by the amount defined.
     */
    void multipleAsmStepOver(int amount);

    /**
     * If source is avaiable this will single step into next statment if it can tell which function call will occur.
     */
    void stepInto();

    /**
     * If source is avaiable this will single step over next statment if it can tell which function call will occur.
     */
    void stepOver();

    /**
     * If source is avaiable this will multiple step into next statments keeping in mind if it can tell which function call will occur.
     */
    void multipleStepInto(int amount);

    /**
     * If source is avaiable this will multiple step over next statements keeping in mind if it can tell which function call will occur.
     */
    void multipleStepOver(int amount);

    /**
     * returns a code oriented step out if we know where the last "call" happened.
     */
    void stepOut();

    /**
     * returns a code oriented step out if we know where the last "call" happened.
     */
    void multipleStepOut(int amount);

    /**
     * Indicates if the interface is currently capable and setup to service this request.
     */
    boolean getSrcStepIntoAllowed();

    /**
     * Indicates if the interface is currently capable and setup to service this request.
     */
    boolean getSrcStepOverAllowed();

    /**
     * Indicates if the interface is currently capable and setup to service this request.
     */
    boolean getAsmStepIntoAllowed();

    /**
     * Indicates if the interface is currently capable and setup to service this request.
     */
    boolean getAsmStepOverAllowed();

    /**
     * Indicates if the interface is currently capable and setup to service this request.
     */
    boolean getStepIntoAllowed();

    /**
     * Indicates if the interface is currently capable and setup to service this request.
     */
    boolean getStepOverAllowed();

    /**
     * Indicates if the interface is currently capable and setup to service this request.
     */
    boolean getStepOutAllowed();


    /**
     * Access kinds for allowUserToPerform(AccessType). The first six keep the order of the int
     * constants above, so their ordinals equal those values.
     */
    public enum AccessType
    {
        ACCESS_TYPE_MEMORY_READ,
        ACCESS_TYPE_MEMORY_WRITE,
        ACCESS_TYPE_REGISTER_READ,
        ACCESS_TYPE_REGISTER_WRITE,
        ACCESS_TYPE_EXPRESSION_EVALUATION,
        ACCESS_TYPE_LOCAL_LOOKUP,

        /**
         * The physical memory kinds follow the six shared ones, with ordinals 6 and 7. They have
         * no int constant.
         */
        ACCESS_TYPE_PHYSICAL_MEMORY_READ,
        ACCESS_TYPE_PHYSICAL_MEMORY_WRITE,
    }


    /**
     * This method is used to return if an access is currently allowed.
     */
    boolean allowUserToPerform(AccessType nAccessType);

    /**
     * This method is used to return if an access is currently allowed.
     */
    boolean allowUserToPerform(boolean write, ITargetLocation loc);

    /**
     * This method is used to return if an access is currently allowed.
     */
    boolean allowUserToPerform(int nAccessType);

    /**
     * This requests an id for the view to use to register for information refreshes.
     */
    IRegisteredView registerViewForRefresh(String name);

    /**
     * This request start storing durring a refresh from the debugger engine.
     */
    ITransaction beginRefresh();

    /**
     *  This method returns if the target allows this, the capability
     *  does not gaurantee that this runtime instance will allow it.  Run time may require
     *  other things, like, emulator connected, no resets ahead of time etc
     */
    boolean capableTargetProperties(TargetProperties nPropertyID);

    /**
     *  This method will request the current value of the specified property.
     */
    void requestPropertyGet(TargetProperties nPropertyID, long nInstanceID);

    /**
     *  This method will request that the specified property be set to the given values.
     */
    void requestPropertySet(TargetProperties nPropertyID, long nInstanceID, long nValue);

    /**
     *  Will return true if the target supports the router system feature interface for this session, this
     *  capability should be queried from time to time from the state.  It can come and go like
     *  the wind.  The capability defines if the debugee supports these and access to it all.
     */
    boolean isRouterSystemFeatureCapable();

    /**
     *  returns the total number of router system features.  This number is only valid if the capablity is true.
     */
    long getNumRouterSystemFeatures();

    /**
     *  returns the IRouterSystemFeature Object.  You are responsible for cleaning up this object after you are done with it.
     */
    IRouterSystemFeature getRouterSystemFeature(long indexID);

    /**
     * This request fire an event indicating an error has occured.
     */
    void reportError(ErrorSeverity errorSeverity, String source, String text);

    /**
     * This returns if breakpoints have been used since last reset or debugger connection or program load for standard debugging
     * this will be called affect realtime and breakpoint aware exponential slowdown messages inside RTOS's.
     */
    boolean areControlPointsUsable();

    /**
     * Counterpart of the query above: it takes the flag instead of returning it.
     */
    void areControlPointsUsable(boolean usable);

    /**
     * Severity passed to reportError. The declaration order is warning, severe, fatal, info. The
     * ordinal therefore does not rise with severity and does not match the EVENT__ON_SYSTEM_* ids
     * (fatal 1, error 2, warning 3, info 4).
     */
    public enum ErrorSeverity
    {
        ERROR_WARNING,
        ERROR_SEVERE,
        ERROR_FATAL,
        ERROR_INFO
    }

    /**
     * A structure representing memory map info to return.
     */
    class MemoryMapInfo
    {
        /**
         * A class nested in an interface is implicitly public and static, so it can be built
         * without an IDspUser instance. Addresses are 32-bit int, so an address at or above 2^31
         * reads back negative.
         */
        public MemoryMapInfo(boolean success, boolean readable, boolean writeable, int startAddress, int endAddress, short pageNumber, String attribute)
        {
            super();
            this.success = success;
            this.readable = readable;
            this.writeable = writeable;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.pageNumber = pageNumber;
            this.attribute = attribute;
        }

        public boolean getSuccess() { return success; }
        public boolean getReadable() { return readable;}
        public boolean getWriteable() { return writeable;}
        public int getStartAddress() { return startAddress;}
        public int getEndAddress() { return endAddress;}
        /**
         * The page number is stored as a short and widened to int here, keeping its sign. A stored
         * -1 reads back as -1.
         */
        public int getPageNumber() { return pageNumber;}
        public String getAttribute() { return attribute; }

        /**
         * The only constructor assigns every field, so these initial values are never seen on a
         * constructed object. The fields have package access, so code in com.ti.debug.engine can
         * still change them after construction.
         */
        boolean success = false;
        boolean readable = false;
        boolean writeable = false;
        int startAddress = 0;
        int endAddress = 0;
        short pageNumber = 0;
        String attribute = "";
    }

    /**
     * Property ids used by capableTargetProperties, requestPropertyGet and requestPropertySet. The
     * get and set calls add an instance id, and set also takes the new value as a long.
     */
    public enum TargetProperties
    {
        MMU_STATE,								// Control and status of remote CPU's MMU (TI's version)
        NUM_MMU_TTBR_REGS,						// Control and status of the number of translation table base register we are using 0-NUMBER_OF_SUPPORTED
        TTBR_REG,								// Control and status of remote Translation table base register inside the CPU
        CURRENT_PROCID,							// returns the PROCID inside the remove CPU
        NUM_MMU_DOMAINS,						// How many domains the MMU has 0-NUMBER_OF_SUPPORTED
        DOMAIN_ACCESS,							// each of the domains can be set to having access control
        ALL_DOMAIN_ACCESS,						// a complete property blob for domain access
        COHERENCY_CONTROL,						// cache coherency setting
        COHERENCY_CNTRL_SPECIFIC,				// cache coherency setting
        TEST_PROPERTY,							// for internal bursts
    }

    /**
     * Returns the parent task of this IDspUser
     */
    IDspTask getParentTask();

    /**
     * Returns a handle that can cancel the request; the outcome is delivered to the listener as a
     * string event.
     */
    ICancelable goMain(IStringEventListener listener);
}
