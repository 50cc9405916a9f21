package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.IScriptServer;
import com.ti.ccstudio.scripting.IScriptSession;
import com.ti.ccstudio.scripting.ScriptSession;
import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.environment.ScriptingTimeout;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IGenericComponent;
import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.dialogs.IMessageDialog;
import com.ti.debug.engine.events.IServerListener;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.scripting.events.internal.EventHandler;
import com.ti.debug.engine.scripting.setup.HardwareDbException;
import com.ti.debug.engine.scripting.setup.IFlatSystemSetupFile;
import com.ti.debug.engine.scripting.setup.SystemSetupReader;
import com.ti.utility.filesystem.DirectoryService;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * It represents the debugging environment for the device and is necessary to access debugger
 * services.
 */
public class DebugSession extends ScriptSession implements IGenericComponent, ScriptingTimeout {
    
    /**
     * Starts true so terminate() does nothing until setServer() attaches a server. It is read and
     * written only under the session's lock.
     */
    private boolean bTerminated = true;
    
    private IStringEventListener stdOutListener;
    private IStringEventListener stdErrListener;
    private PrintWriter cioPrintWriter;
    private IStringEventListener fatalListener;
    private IStringEventListener errorListener;
    private IStringEventListener warningListener;
    private IStringEventListener infoListener;
    private DialogListener dialogListener;
    
    private String boardName;
    private String cpuName;
    private String partNum;
    private String sessionName;
    private String targetConfig;
    
    private IDspTask dspTask;
    private IDspUser dspUser;
    private IApplication application;
    
    /**
     * Mapping of page numbers to {@link IDspMemory} objects.
     */
    private HashMap<Integer, IDspMemory> dspMemory;
    
    private IPinConnect pinConnect;
    private IPortConnect portConnect;
    private int debuggerTimeout = -1;
    private boolean bHasTimeout = false;
    
    /**
     * Breakpoint API object. Capable of controlling breakpoints on the connected device.
     */
    final public Breakpoint breakpoint;
    
    /**
     * GlobalBreakpoint API object. Capable of controlling global breakpoints on the connected device.
     */
    final public GlobalBreakpoint globalBreakpoint;
    
    /**
     * Expression API object. Capable of evaluating expressions on the connected device.
     */
    final public Expression expression;
    
    /**
     * Memory API object. Capable of reading and writing memory on the connected device.
     */
    final public Memory memory;
    
    /**
     * Pin API object. Capable of reading and writing device pins.
     */
    final public Pin pin;
    
    /**
     * Port API object. Capable of reading and writing device ports.
     */
    final public Port port;
    
    /**
     * Symbol API object. Capable of accessing device symbols.
     */
    final public Symbol symbol;
    
    /**
     * Target API object. Capable of controlling the connected device.
     */
    final public Target target;
    
    /**
     * Clock API object. Capable of controlling the profiler's clock.
     */
    final public ProfileClock clock;
    
    /**
     * Options API object. Capable of controlling options for a particular CPU.
     */
    final public Options options;
    
    /**
     * Arm_Advanced Features API object. Capable of controlling advanced options for a particular ARM CPU.
     */
    final public ArmAdvancedFeatures armAdvancedFeatures;
    
    /**
     * Flash API object. Capable of loading program on flash memory.
     */
    final public Flash flash;
    
    /**
     * ProfileSetup API object. Capable of setting up profiler's operation criteria.
     */
    final public ProfileSetup profileSetup;
    
    /**
     * Pagetable API object. Capable of reading the device's memory management unit page table.
     */
    final public PageTable pageTable;
    
    EventHandler eventHandler;
    
    /**
     * CallStack API object. Capable of retrieving function call sequence.
     */
    final public CallStack callStack;
    
    /**
     * Reads and parses the .ccxml file used by the debugger.
     * Stores the corresponding values of the processor
     * represented by that .ccxml file.
     * 
     */
    private class TargetConfigurationReader {
        
        private IFlatSystemSetupFile systemSetupFile;
        private SystemSetupReader.Cpu cpu;
        
        /**
         * Initializes the {@link SystemSetupReader},
         * parses the .ccxml file, and stores the correct
         * information within the given object.
         * 
         * @param ccxml - The .ccxml file to be parsed
         * @param taskName - {@link IDspTask#getName()}
         * @throws HardwareDbException 
         */
        @SuppressWarnings("unchecked")
        public TargetConfigurationReader(String ccxml, String taskName) throws HardwareDbException {
            // Reads the HardwareDB
            SystemSetupReader setupReader = new SystemSetupReader();

            String defaultTargetDBPath =
                DirectoryService.instance().getTargetDBDir();

            // The install and user directories both point at the same target database directory.
            setupReader.setInstallDirectory(defaultTargetDBPath);
            setupReader.setUserDirectory(defaultTargetDBPath);
            
            systemSetupFile = setupReader.openFlatSystemSetupFile(ccxml);
            
            ArrayList<SystemSetupReader.Cpu> cpulist = systemSetupFile.getListofCpus(true);
            
            // Takes the first CPU whose name equals the task name exactly. If none matches, cpu
            // stays null.
            for (SystemSetupReader.Cpu curCPU : cpulist) {
                if (curCPU.getName().equals(taskName)) {
                    this.cpu = curCPU;
                    break;
                }
            }
            
        }
        
        /**
         * Returns an existing map of device properties
         * 
         * @return Device properties
         */
        public Map<String, String> getDeviceProperties() {
            return systemSetupFile.getDeviceProperties(cpu);
        }
        
        /**
         * Returns an existing map of CPU properties
         * 
         * @return CPU properties
         */
        public Map<String, String> getCpuProperties() {
            return systemSetupFile.getCpuProperties(cpu);
        }
        
    }
    
    public DebugSession(IApplication application, IDspTask task) throws ScriptingException {
        super(ScriptingEnvironment.instance());
        this.application = application;
        dspMemory = new HashMap<Integer, IDspMemory>();
        // traceLog is inherited and must be set before the logging below.
        traceLog = Logger.getLogger(this.getClass().getName());
        
        // Creates all member classes
        breakpoint = new Breakpoint(environment, this);
        globalBreakpoint = new GlobalBreakpoint(environment, this);
        expression = new Expression(environment, this);
        memory = new Memory(environment, this);
        pin = new Pin(environment, this);
        port = new Port(environment, this);
        symbol = new Symbol(environment, this);
        target = new Target(environment, this);
        clock = new ProfileClock(environment, this);
        callStack = new CallStack(environment, this);
        pageTable = new PageTable(environment, this);
        
        boardName = "";
        cpuName = "";
        sessionName = "";
        
        // Creates debugger listeners for logging
        // each out/err message received
        stdOutListener = new CIOStdOutListener(this);
        stdErrListener = new CIOStdErrListener(this);
        fatalListener = new DebuggerFatalListener(this);
        errorListener = new DebuggerErrorListener(this);
        warningListener = new DebuggerWarningListener(this);
        infoListener = new DebuggerInfoListener(this);
        
        cpuName = task.getName();
        traceLog.finer("CPU Name: " + cpuName);
        partNum = task.getPartnum();
        traceLog.finer("PartNum: " + partNum);
        
        dspTask = task;
        dspUser = task.createDspUser();
        
        // Checked before any listener is attached, because everything below dereferences dspUser.
        if (dspUser == null) throw new ScriptingException(4004,
            "Task's createDspUser returned a null DspUser");
            
        traceLog.finer("Family: " +
            Integer.toString(dspTask.getProcessorInfo().getTargetFamilyID()));
        traceLog.finer("SubFamily/MajorISA: " +
            Integer.toHexString(dspTask.getProcessorInfo().getTargetSubFamilyID()));
        traceLog.finer("Revision/MinorISA: " +
            Integer.toString(dspTask.getProcessorInfo().getTargetRev()));
        traceLog.finer("Platform: " +
            Target.Platform.lookupPlatform(dspTask.getProcessorInfo().getTargetType()));
            
        int nProcessorId = dspTask.getProcessorInfo().getProcessorID();
        traceLog.finer("Processor ID: " + Integer.toString(nProcessorId));
        
        // Adds the listeners to the DspUser
        dspUser.onStdOut().addIStringEventListener(stdOutListener);
        dspUser.onStdErr().addIStringEventListener(stdErrListener);
        dspUser.onFatal().addIStringEventListener(fatalListener);
        dspUser.onError().addIStringEventListener(errorListener);
        dspUser.onWarning().addIStringEventListener(warningListener);
        dspUser.onInfo().addIStringEventListener(infoListener);
        
        sessionName = dspTask.getFullPathName();
        // The full path must contain "/" + cpuName, otherwise substring throws. The cut is at the
        // last occurrence. For example, "xds/board/cpu0" with cpuName "cpu0" gives "xds/board".
        boardName = sessionName.substring(0, sessionName.lastIndexOf("/" + cpuName));
        
        // Creates the event handler for this session
        eventHandler = new EventHandler(this.getDspUser());
        
        // Creates classes with dependencies
        options = new Options(environment, this);
        armAdvancedFeatures = new ArmAdvancedFeatures(environment, this);
        flash = new Flash(environment, this, partNum, options);
        profileSetup = new ProfileSetup(environment, application, this);
    }
    
    /**
     * The path is stored even when options are skipped. A null path changes nothing else. Inside
     * the Eclipse IDE workbench the options are never applied here.
     */
    void setConfig(String config) {
        
        targetConfig = config;
        
        if (targetConfig != null) {
            
            /*
             * Skips applying the target configuration options when running
             * inside the Eclipse workbench
             */
            if (System.getProperty("eclipse.application") != null) {
                // if running in Eclipse
                String eclipseApp = System.getProperty("eclipse.application");
                if (eclipseApp.equals("org.eclipse.ui.ide.workbench")) {
                    return;
                }
            }
            
            // Parse ccxml file
            TargetConfigurationReader configReader;
            try {
                configReader = new TargetConfigurationReader(targetConfig, dspTask.getName());
                // Device properties go in first, so a CPU property with the same key replaces the
                // device value. A non-empty partNum is put last and overrides any "partnum" key
                // from the file.
                Map<String, String> attributes = new HashMap<String, String>();
                
                // Gets Device and CPU properties
                final Map<String, String> deviceProp = configReader.getDeviceProperties();
                final Map<String, String> cpuProp = configReader.getCpuProperties();
                
                if (deviceProp != null) {
                    attributes.putAll(deviceProp);
                }
                
                if (cpuProp != null) {
                    attributes.putAll(cpuProp);
                }
                
                if (!partNum.equals("")) {
                    attributes.put("partnum", partNum);
                }
                
                // Options is left untouched when neither the file nor partNum supplied anything.
                if (attributes.size() > 0) {
                    options.setAttributes(attributes);
                }
                
            } catch (HardwareDbException e) {
                // Failed to load Target DB
            }
        }
    }
    
    public String getConfig() {
        return targetConfig;
    }
    
    public void setDefaultDialogResponse(String choice) {
        final String myName = "setDefaultDialogResponse";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {
                this, "Default Choice: " + choice });
        }
        // The listener is registered once. Later calls only replace the choice on the same
        // listener.
        if (dialogListener == null) {
            dialogListener = new DialogListener(this);
            application.onMessageDialog().addIObjectEventListener(dialogListener);
        }
        dialogListener.setDefaultChoice(choice);
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this);
        }
    }
    
    public void unsetDefaultDialogResponse() {
        final String myName = "unsetDefaultDialogResponse";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, this);
        }
        if (dialogListener != null) {
            // Dropping the listener means the next setDefaultDialogResponse() registers a new one,
            // whose retry count starts at 0.
            application.onMessageDialog().removeIObjectEventListener(dialogListener);
            dialogListener = null;
        }
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this);
        }
    }
    
    private class DialogListener implements IObjectEventListener<IBaseDialog> {
        
        private DebugSession mySession;
        private String defaultChoice;
        private int retryCount = 0;
        
        DialogListener(DebugSession session) {
            this.mySession = session;
        }
        
        void setDefaultChoice(String choice) {
            this.defaultChoice = choice;
        }
        
        public void onEvent(IBaseDialog data) {
            if(! (data instanceof IMessageDialog)) return;
            
            IMessageDialog curDialog = (IMessageDialog) data;
            
            // Only dialogs not yet marked displayed are answered. Marking the dialog first means a
            // repeat event for the same dialog is ignored.
            if (!curDialog.isDisplayed()) {
                curDialog.setDisplayed();
                String customChoice = this.defaultChoice;
                // Counts consecutive dialogs answered while the default is "Retry". Any other
                // default resets the count.
                if (this.defaultChoice.equals("Retry")) {
                    retryCount += 1;
                } else {
                    retryCount = 0;
                }
                // With "Retry" as the default, dialogs 1 to 9 get Retry, the 10th gets Cancel and
                // the count restarts. So the 11th dialog gets Retry again.
                if (retryCount >= 10) {
                    /* Change choice to Cancel if there have been
                     * 10 consecutive dialogs with Retry option
                     */
                    customChoice = "Cancel";
                    retryCount = 0;
                }
                // Labels must match exactly (case-sensitive). The dialog is dismissed only after
                // the last button fails to match. A dialog with zero buttons is neither answered
                // nor dismissed.
                for (int index = 0; index < curDialog.getNumButtons(); index++) {
                    if (customChoice.equals(curDialog.getButtonLabel(index))) {
                        curDialog.setButtonResponse(index);
                        traceLog.log(Level.INFO, "Dialog " + curDialog.getTitle() +
                            " has been set to response: " +
                            customChoice, mySession);
                        return;
                    }
                    if (index == curDialog.getNumButtons() - 1) {
                        traceLog.log(Level.FINER, "Choice: " + customChoice + " not found for current dialog.", mySession);
                        curDialog.dismiss();
                    }
                }
                
            }
            
        }
        
    }
    
    /**
     * Gets the script timeout to be used by the
     * session.
     * 
     * @return Amount of time in ms before a [@link ScriptingTimeoutException} is thrown
     */
    public int getScriptTimeout() {
        // bHasTimeout tells an explicit session setting apart from "no override". Both an infinite
        // setting and no override store -1.
        if (bHasTimeout) {
            return debuggerTimeout;
        }
        return environment.getScriptTimeout();
    }
    
    /**
     * Sets a script timeout for this DebugSession.
     * If a negative number is entered, there
     * is no timeout (infinite).
     * 
     * @param nTimeout
     *                Amount of time in ms before a
     *                [@link ScriptingTimeoutException} is
     *                thrown
     */
    public void setScriptTimeout(int nTimeout) {
        final String myName = "setScriptTimeout";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {
                this, "nTimeout: " + nTimeout });
        }
        // Any negative value becomes -1, which means infinite. For example, -500 is stored as -1.
        if (nTimeout < 0) {
            debuggerTimeout = -1;
            traceLog.log(Level.FINER, "Timeout is infinite", this);
        } else {
            debuggerTimeout = nTimeout;
            traceLog.log(Level.FINER, "Timeout is " + nTimeout + "ms", this);
        }
        bHasTimeout = true;
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this);
        }
    }
    
    public void resetScriptTimeout() {
        final String myName = "resetScriptTimeout";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, this);
        }
        // Back to the environment's timeout. The -1 here is ignored while bHasTimeout is false.
        debuggerTimeout = -1;
        bHasTimeout = false;
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this);
        }
    }
    
    void setDspMemory(IDspMemory dspMemory) {
        // Replaces any memory object already cached for the same page.
        this.dspMemory.put(dspMemory.getPageNumber(), dspMemory);
    }
    
    void setDspTask(IDspTask dspTask) {
        this.dspTask = dspTask;
    }
    
    void setDspUser(IDspUser dspUser) {
        this.dspUser = dspUser;
    }
    
    void setPinConnect(IPinConnect pinConnect) {
        this.pinConnect = pinConnect;
    }
    
    void setPortConnect(IPortConnect portConnect) {
        this.portConnect = portConnect;
    }
    
    void setName(String name) {
        this.sessionName = name;
    }
    
    /**
     * Attaching a server re-arms terminate(). It shares the session lock with terminate() and
     * isTerminated().
     */
    synchronized void setServer(DebugServer server) {
        bTerminated = false;
        this.server = server;
    }
    
    /**
     * Terminates this session.
     * Fires onSessionTerminating(), terminates the matching RTDX session, unregisters the
     * session from the server and fires onSessionTerminated(). If no sessions remain
     * the server is disposed and unloaded.
     * 
     * @throws ScriptingException
     */
    public void terminate() throws ScriptingException {
        final String myName = "terminate";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, this);
        }
        boolean doTerminate = false;
        // The check and the set happen under one lock, so only one of several concurrent
        // terminate() calls runs the shutdown. The shutdown itself runs outside the lock.
        synchronized (this) {
            if (!bTerminated) {
                /* only do this if we haven't already shutdown */
                doTerminate = true;
                bTerminated = true;
            }
        }
        
        if (doTerminate) {
            ((DebugServer)server).waitForSafeTermination(this);
            traceLog.log(Level.FINER, "Firing: onSessionTerminating()", this);
            ((DebugServer)server).fireOnSessionTerminating(this);
            
            // The RTDX session is looked up under this session's name. Any exception is swallowed,
            // so unregistering and the terminated events still happen.
            try {
                // Try to close rtdx as well
                if (environment.isRegistered(DebugServer.RTDX_SERVER)) {
                    IScriptServer rtdxServer = environment.getServer(DebugServer.RTDX_SERVER);
                    if (null != rtdxServer) {
                        IScriptSession rtdxSession = rtdxServer.getSession(sessionName);
                        if (null != rtdxSession) {
                            traceLog.log(Level.FINER, "Terminating RTDXSession: " + sessionName, this);
                            rtdxSession.terminate();
                        }
                    }
                }
            } catch (Exception ex) {
                // failures while shutting down RTDX are ignored
            }
            
            unsetDefaultDialogResponse();
            endCIOLogging();
            traceLog.log(Level.FINER, "Unregistering this session from the DebugServer", this);
            // True when this was the last registered session. Only then is the server disposed and
            // unloaded.
            boolean bNoMoreSessions = server.unregisterSession(this);
            traceLog.log(Level.FINER, "Firing: onSessionTerminated()", this);
            ((DebugServer)server).fireOnSessionTerminated(this);
            ((DebugServer)server).disposeLicenseManager();
            if (bNoMoreSessions) {
                ((DebugServer)server).disposeAndUnload();
            }
            // bTerminated stays true after this, so later terminate() calls skip the shutdown
            // until setServer() attaches a server again.
            server = null;
        }
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this);
        }
    }
    
    synchronized boolean isTerminated() {
        return bTerminated;
    }
    
    /**
     * Returns the simulation hierarchical name of the
     * currently connected hardware board.
     * 
     * @return The name of the hardware board currently connected to the session.
     * 
     * @throws ScriptingException
     */
    public String getBoardName() throws ScriptingException {
        return boardName;
    }
    
    /**
     * Returns the simulation name of the connected
     * CPU.
     * 
     * @return The name of the CPU that this session is connected to.
     * 
     * @throws ScriptingException
     */
    public String getCPUName() throws ScriptingException {
        return cpuName;
    }
    
    /**
     * Returns the architecture family of the connected CPU.
     * 
     * @return The architecture family of the connected CPU
     * 
     * @throws ScriptingException
     */
    public int getFamily() throws ScriptingException {
        return dspTask.getProcessorInfo().getTargetFamilyID();
    }
    
    /**
     * Returns the major instruction set architecture of
     * the CPU.
     * 
     * @return The major instruction set architecture of the CPU
     * 
     * @throws ScriptingException
     */
    public int getMajorISA() throws ScriptingException {
        return dspTask.getProcessorInfo().getTargetSubFamilyID();
    }
    
    /**
     * Returns the minor instruction set architecture of
     * the CPU.
     * 
     * @return The minor instruction set architecture of the CPU
     * 
     * @throws ScriptingException
     */
    public int getMinorISA() throws ScriptingException {
        return dspTask.getProcessorInfo().getTargetRev();
    }
    
    /**
     * returns the platform -- e.g., whether it is a 
     * software simulator or a target with a hardware emulator
     * or debug probe
     * @return platform code - one of the values returned by simulator, emulator, or probe
     * @throws ScriptingException
     */
    public int getPlatform() throws ScriptingException {        
    	return dspTask.getProcessorInfo().getTargetType();
    }
    
    /**
     * Returns the part number of the connected CPU.
     * 
     * @return The part number of the connected CPU.
     * 
     * @throws ScriptingException
     */
    public String getPartnum() throws ScriptingException {
        return partNum;
    }
    
    class DebuggerErrorEventListener implements IServerListener {
        
    }
    
    /**
     * Returns the DspMemory for a given page.
     * If there is no DspMemory for the given
     * page, one will be created, otherwise,
     * the current one in the map to be used.
     * 
     * @param nPage - The page index in memory to be retrieved
     * @return The DspMemory at the given page
     */
    IDspMemory getDspMemory(int nPage) {
        // One memory object per page is cached and reused. A new one starts at unsigned address 0
        // with length 1.
        if (dspMemory.containsKey(nPage)) {
            return dspMemory.get(nPage);
        }
        // DspMemory not found, generating new one
        IDspValue startAddress =
            getDspUser().createDspValue(IDspValue.Type.UINT, 0L);
        IDspMemory currentMemory =
            getDspTask().getMemoryAccess().createDspMemory(startAddress, 1, (short) nPage);
        dspMemory.put(nPage, currentMemory);
        return currentMemory;
    }
    
    IDspTask getDspTask() {
        return dspTask;
    }
    
    IDspUser getDspUser() {
        return dspUser;
    }
    
    IPinConnect getPinConnect() {
        // The connection is fetched from the task on first use and cached. A null result is
        // fetched again on the next call.
        if (pinConnect == null) {
            pinConnect = dspTask.getPinConnect();
            return pinConnect;
        } else {
            return pinConnect;
        }
    }
    
    IPortConnect getPortConnect() {
        if (portConnect == null) {
            portConnect = dspTask.getPortConnect();
            return portConnect;
        } else {
            return portConnect;
        }
    }
    
    class CIOStdOutListener implements IStringEventListener {
        
        private String buffer;
        private DebugSession mySession;
        
        CIOStdOutListener(DebugSession session) {
            buffer = "";
            this.mySession = session;
        }
        
        public String getBuffer() {
            return buffer;
        }
        
        public void onEvent(String data) {
            // Only the most recent chunk is kept, not an accumulation. getStdOut() returns just
            // the last event's text.
            buffer = data;
            // Each chunk is flushed immediately, so the log file stays current even if it is never
            // closed.
            if (cioPrintWriter != null) {
                cioPrintWriter.print(buffer);
                cioPrintWriter.flush();
            }
            traceLog.log(Level.INFO, buffer, mySession);
        }
        
    }
    
    class CIOStdErrListener implements IStringEventListener {
        
        private String buffer;
        private DebugSession mySession;
        
        CIOStdErrListener(DebugSession session) {
            buffer = "";
            this.mySession = session;
        }
        
        public String getBuffer() {
            return buffer;
        }
        
        public void onEvent(String data) {
            buffer = data;
            if (cioPrintWriter != null) {
                cioPrintWriter.print(buffer);
                cioPrintWriter.flush();
            }
            // Standard error text is logged at SEVERE, while standard output is logged at INFO.
            traceLog.log(Level.SEVERE, buffer, mySession);
        }
        
    }
    
    /**
     * @return The last stdOut data received for the current session.
     */
    public String getStdOut() {
        // The cast holds because the constructor always assigns a CIOStdOutListener to this field.
        return ((CIOStdOutListener) stdOutListener).getBuffer();
    }
    
    /**
     * @return The last stdErr data received for the current session.
     */
    public String getStdErr() {
        return ((CIOStdErrListener) stdErrListener).getBuffer();
    }
    
    /**
     * It starts the CIO logging to the file specified by sFileName parameter.
     * 
     * @param sFileName
     *                The name of the file to be used for the CIO logging
     * @throws ScriptingException
     */
    public void beginCIOLogging(String sFileName) throws ScriptingException {
        final String myName = "beginCIOLogging";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {
                this, "sFileName: " + sFileName });
        }
        // Any previous CIO log is flushed and closed first, so at most one file receives output.
        if (cioPrintWriter != null) {
            cioPrintWriter.flush();
            cioPrintWriter.close();
            cioPrintWriter = null;
        }
        try {
            // An existing file is truncated. If opening fails, the writer stays null and CIO
            // output is not written to any file.
            cioPrintWriter = new PrintWriter(environment.toAbsolutePath(sFileName));
        } catch (FileNotFoundException e) {
            throw new ScriptingException(1002,
                "Cannot log CIO to file. File \"" + sFileName + "\" does not exist");
        }
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this);
        }
    }
    
    /**
     * The CIO logging is stopped.
     */
    public void endCIOLogging() {
        final String myName = "endCIOLogging";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, this);
        }
        if (cioPrintWriter != null) {
            cioPrintWriter.flush();
            cioPrintWriter.close();
            cioPrintWriter = null;
        }
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this);
        }
    }
    
    class DebuggerFatalListener implements IStringEventListener {
        
        private DebugSession mySession;
        
        DebuggerFatalListener(DebugSession session) {
            this.mySession = session;
        }
        
        public void onEvent(String data) {
            traceLog.log(Level.SEVERE, data, mySession);
        }
        
    }
    
    class DebuggerErrorListener implements IStringEventListener {
        
        private DebugSession mySession;
        
        DebuggerErrorListener(DebugSession session) {
            this.mySession = session;
        }
        
        public void onEvent(String data) {
            traceLog.log(Level.SEVERE, data, mySession);
        }
        
    }
    
    class DebuggerWarningListener implements IStringEventListener {
        
        private DebugSession mySession;
        
        DebuggerWarningListener(DebugSession session) {
            this.mySession = session;
        }
        
        public void onEvent(String data) {
            traceLog.log(Level.WARNING, data, mySession);
        }
        
    }
    
    class DebuggerInfoListener implements IStringEventListener {
        
        private DebugSession mySession;
        
        DebuggerInfoListener(DebugSession session) {
            this.mySession = session;
        }
        
        public void onEvent(String data) {
            traceLog.log(Level.INFO, data, mySession);
        }
        
    }
    
    /**
     * Get the session name.
     * 
     * @return The name of the current session
     * @throws ScriptingException
     */
    public String getName() throws ScriptingException {
        return sessionName;
    }
    
}
