/*
 * Controls one debug target. It reports identity and group membership, and hands out pin, port,
 * disassembly and GEL helpers. It drives execution through run, halt, restart, reset and counted
 * step calls, with getXAllowed and capableX queries for what is available. It also covers run,
 * halt and output events, connection state with asynchronous connect and disconnect, and the
 * memory map. Further calls handle symbol evaluation, breakpoints and probe points, debug-state
 * restore, target properties and error reporting. getParent returns another dsITarget, so targets
 * can form a hierarchy.
 */
package com.ti.xpcom.interfaces;

public interface dsITarget extends dsIDebuggable {
   public static final String DSITARGET_IID = "{17058871-2fba-46eb-a7aa-8e95031c90d0}";

   public String getName();

   public String getPathName();

   public String getTargetType();

   /**
    * Group membership is keyed by an int id that addToGroup and removeFromGroup change and
    * memberOfGroup tests.
    */
   public boolean memberOfGroup(int groupId);

   public void addToGroup(int groupId);

   public void removeFromGroup(int groupId);

   public dsIPinConnect getPinConnect();

   public dsIPortConnect getPortConnect();

   public dsILegacyDisassembler getDisassembler();

   public dsIDisAsmManager createDisAsmManager();

   public dsIGelFiles getGelFiles();

   public dsITarget getParent();

   public void openDebugControlWindow();

   /**
    * Events differ in payload: onRunning is a simple event, onHalt carries an object, and onStdOut
    * and onStdErr carry strings.
    */
   public dsISimpleEvent onRunning();

   /**
    * The event data is passed on to the listeners as it is.
    */
   public dsIObjectEvent onHalt();

   public dsIStringEvent onStdOut();

   public dsIStringEvent onStdErr();

   public void run();

   public void runWithArgs(String argv);

   /**
    * argv is one String, with a separate int count, argc.
    */
   public void multipleRun(String argv, int argc);

   public void freeRun();

   public void lowPowerRun();

   public void animate();

   public void halt();

   public void restart();

   public void reset();

   /**
    * Each counted step takes an int amount and has a matching getXAllowed query below.
    */
   public void multipleSrcStepInto(int amount);

   public void multipleSrcStepOver(int amount);

   public void multipleAsmStepInto(int amount);

   public void multipleAsmStepOver(int amount);

   public void multipleStepInto(int amount);

   public void multipleStepOver(int amount);

   public void multipleStepOut(int amount);

   public boolean getSrcStepIntoAllowed();

   public boolean getSrcStepOverAllowed();

   public boolean getAsmStepIntoAllowed();

   public boolean getAsmStepOverAllowed();

   public boolean getStepIntoAllowed();

   public boolean getStepOverAllowed();

   public boolean getStepOutAllowed();

   public boolean capableFreeRun();

   public boolean capableLowPowerRun();

   public boolean capableExecutionControl();

   public boolean isRestartAllowed();

   public boolean capableDisassembly();

   /**
    * Asynchronous: the callback gets null on success, else the error text. A null callback is
    * allowed.
    */
   public dsICancelable goMain(dsIStringEventCallback callback);

   public int getTaskRunningState();

   public int getTaskRunningState2();

   /**
    * halted and heldInReset are one-element out arrays.
    */
   public int getTaskRunningState3(boolean[] halted, boolean[] heldInReset);

   public boolean getPower();

   public boolean getSecure();

   /**
    * Both write into the dsITargetData passed in, as the same calls do in dsIRegisterAccess.
    */
   public void getPC(dsITargetData address);

   public void getFP(dsITargetData address);

   public boolean isConnected();

   public int connectionStatus();

   public boolean disconnectCapable();

   /**
    * Asynchronous, like goMain.
    */
   public dsICancelable targetConnect(dsIStringEventCallback callback);

   /**
    * Asynchronous: the callback is called when the disconnect completes. A null callback is
    * allowed.
    */
   public dsICancelable targetDisconnect(boolean queueDisconnect, dsISimpleEventCallback callback);

   public boolean getMapOn();

   public int enableMemoryMap(boolean enable);

   /**
    * Range checks take a page and start and end addresses, the same values modifyMemoryMap takes
    * in another order.
    */
   public boolean getMemoryReadable(short page, dsITargetData startAddress, dsITargetData endAddress);

   public boolean getMemoryWritable(short page, dsITargetData startAddress, dsITargetData endAddress);

   public void modifyMemoryMap(dsITargetData startAddress, dsITargetData endAddress, short page, boolean read, boolean write);

   /**
    * The section found is returned in startAddress, endAddress, read[0] and write[0].
    */
   public boolean findMemoryMapSection(dsITargetData address, short page, dsITargetData startAddress, dsITargetData endAddress, boolean[] read, boolean[] write);

   /**
    * Returns a boolean and writes the value into the dsITargetData passed in.
    */
   public boolean getSymbolValue(String symbolicExpr, dsITargetData value);

   public int getDspRegisterID(String regName);

   public String cEvalErrorMessage(short resultCode);

   public String getISAFamily();

   public boolean isCompatibleCPUFamily(String family);

   /**
    * Line numbers are passed as Strings with an int flag, here and in removeBreakpointByLine and
    * breakPointSetByLine.
    */
   public void addBreakPointByLine(String lineNumber, int flag, String fileName);

   public void addBreakPointByExpression(String symbolicExpr, String fileName);

   public void addBreakpoint(dsITargetData address, String condition);

   public void removeBreakpoint(dsITargetData address);

   public void removeBreakpointByLine(String lineNumber, int flag);

   public boolean breakPointSet(dsITargetData address);

   public boolean breakPointSetByLine(String lineNumber, int flag);

   /**
    * writeToHost is an int while readFromHost is a boolean; the by-line form swaps bufferAddress
    * for a source file name and a line.
    */
   public void addProbePointFileIO(String hostFileName, dsITargetData targetVariableAddress, int writeToHost, boolean readFromHost, dsITargetData bufferAddress, String populationExp);

   public void addProbePointFileIOByLine(String hostFileName, dsITargetData targetVariableAddress, int writeToHost, boolean readFromHost, String sourceFileName, int lineNumber, String populationExp);

   public boolean probePointSet(dsITargetData address);

   public void setGlobalBreakpoints(boolean globalBreakpoints);

   public boolean getGlobalBreakpoints();

   public boolean capableGlobalBreakpoints();

   public boolean areControlPointsUsable();

   public void setControlPointsUsable(boolean usable);

   /**
    * hasDebugStateToRestore reports whether restoreDebugState has state to apply.
    */
   public boolean hasDebugStateToRestore();

   public void restoreDebugState();

   /**
    * Properties are given by the ordinal of IDspUser.TargetProperties.
    */
   public boolean capableTargetProperties(int propertyId);

   /**
    * Both take the same property id as capableTargetProperties plus a long instance id, and
    * neither returns a value.
    */
   public void requestPropertyGet(int propertyId, long instanceId);

   public void requestPropertySet(int propertyId, long instanceId, long value);

   public boolean isRouterSystemFeatureCapable();

   public long getNumRouterSystemFeatures();

   /**
    * severity is one of the IDspUser.EVENT__ON_SYSTEM_* ids: fatal 1, error 2, warning 3, info 4.
    */
   public void reportError(int severity, String source, String text);
}
