/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): one simulated CPU of
 * the configuration, its task object (dsITarget). It keeps memory (Memory), registers, a
 * connection, a run state and the CPU's events; its other interfaces are facets found with
 * queryInterface.
 *
 * It executes a small instruction set of its own from its PROGRAM page. An instruction is
 * instructionsize bytes: an opcode byte, then an operand in the CPU's byte order.
 *   0 NOP   1 HALT (the program's end)   2 CALL addr   3 RET   4 JMP addr
 *   5 PUTS addr (prints the zero-terminated string at DATA addr to stdout)   6 EPUTS addr (stderr)
 *   7 INCM addr (adds 1 to the 32-bit word at DATA addr)
 * CALL pushes the return address as a 32-bit word on the DATA stack below SP. A run goes on until
 * HALT, a breakpoint address or halt(); memory that was never written holds NOPs, and the PC wraps
 * at the end of the page.
 */
package standin;

import com.ti.xpcom.interfaces.dsICallStack;
import com.ti.xpcom.interfaces.dsICallStackRequestor;
import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsIDebuggable;
import com.ti.xpcom.interfaces.dsIDisAsmManager;
import com.ti.xpcom.interfaces.dsIGelFiles;
import com.ti.xpcom.interfaces.dsILegacyDisassembler;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIPinConnect;
import com.ti.xpcom.interfaces.dsIPortConnect;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;
import com.ti.xpcom.interfaces.dsIStringEvent;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.dsITarget;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.w3c.dom.Element;

public class Cpu implements dsITarget {

	static final int NOP = 0, HALT = 1, CALL = 2, RET = 3, JMP = 4, PUTS = 5, EPUTS = 6, INCM = 7;
	static final int PROGRAM = 0, DATA = 1;
	static final long STACK_TOP = Memory.PAGE_SIZE - 4;

	final DebugServerStandIn server;
	final String name;
	final String path;
	final String partnum;
	final int id;
	final int family, subFamily, revision, type;
	final String isa;
	final int instructionSize;
	final boolean flash;
	final boolean powered;
	final Memory memory;
	/** Register values by name, in register id order. */
	final Map<String, Long> registers = new LinkedHashMap<String, Long>();

	final Event onRunning = new Event();
	final Event onHalt = new Event();
	final Event onStdOut = new Event();
	final Event onStdErr = new Event();
	final Event onRefresh = new Event();
	final Messages messages = new Messages(this);

	private final RefreshFacet refresh;
	private final Map<String, nsISupports> facets = new HashMap<String, nsISupports>();
	private final Set<Integer> groups = new HashSet<Integer>();
	/** The action groups the CPU is a member of. */
	final Set<ActionGroupStandIn> actionGroups = new CopyOnWriteArraySet<ActionGroupStandIn>();
	final Set<Long> breakpoints = new HashSet<Long>();
	private final Set<Long> probePoints = new HashSet<Long>();
	private final Map<Integer, Long> targetProperties = new HashMap<Integer, Long>();
	private boolean globalBreakpoints = false;
	private boolean controlPointsUsable = true;
	private boolean mapOn = true;
	private volatile boolean connected = true;
	private volatile boolean running = false;
	private Thread runner = null;
	private final List<Runnable> haltActions = new ArrayList<Runnable>();
	/** Number of CALLs not yet returned from. */
	int callDepth = 0;
	/** The arguments of the last run with arguments. */
	String mainArgs = "";
	/** The loaded program, null before a load. */
	volatile Program program = null;

	Cpu(DebugServerStandIn server, String boardName, String partnum, Element cpu, int id) {
		this.server = server;
		this.name = cpu.getAttribute("name");
		this.path = boardName + "/" + name;
		this.partnum = partnum;
		this.id = id;
		family = number(cpu, "family", 0);
		subFamily = number(cpu, "subfamily", 0);
		revision = number(cpu, "revision", 0);
		type = number(cpu, "type", 1);
		isa = cpu.getAttribute("isa");
		instructionSize = number(cpu, "instructionsize", 4);
		flash = "true".equals(cpu.getAttribute("flash"));
		powered = !"off".equals(cpu.getAttribute("power"));
		memory = new Memory("big".equals(cpu.getAttribute("endian")));
		for (String register : new String[] { "PC", "SP", "R0", "R1", "R2", "R3", "R4", "R5", "R6", "R7", "ST" })
			registers.put(register, 0L);
		if ("ARM".equals(isa))
			for (String register : new String[] { "TTBCR", "TTBR0", "TTBR1", "CP15_C7_C5_0", "CP15_C7_C5_4",
					"CP15_C7_C5_6", "CP15_C7_C6_0", "CP15_C7_C7_0", "CP15_C7_C10_0", "CP15_C8_C5_0", "CP15_C8_C6_0",
					"CP15_C8_C7_0", "CP15_C15_C5_0" })
				registers.put(register, 0L);
		registers.put("SP", STACK_TOP);
		addFacet(messages, com.ti.xpcom.interfaces.dsIErrorOutput.DSIERROROUTPUT_IID);
		addFacet(new ProcessorFacet(this), com.ti.xpcom.interfaces.dsIProcessorInfo.DSIPROCESSORINFO_IID);
		addFacet(new CallStackFacet(this), com.ti.xpcom.interfaces.dsICallStackRequestor.DSICALLSTACKREQUESTOR_IID);
		addFacet(new StackAnalysisFacet(this), com.ti.xpcom.interfaces.dsIStackAnalysis.DSISTACKANALYSIS_IID);
		addFacet(new FlashFacet(this), com.ti.xpcom.interfaces.dsIFlashProgrammerManager.DSIFLASHPROGRAMMERMANAGER_IID);
		addFacet(new ExpressionFacet(this), com.ti.xpcom.interfaces.dsIExpressionEvaluation.DSIEXPRESSIONEVALUATION_IID);
		SymbolFacet symbols = new SymbolFacet(this);
		addFacet(symbols, com.ti.xpcom.interfaces.dsISymbolManager.DSISYMBOLMANAGER_IID);
		addFacet(symbols, com.ti.xpcom.interfaces.dsIProgramLoader.DSIPROGRAMLOADER_IID);
		addFacet(new MemoryFacet(this), com.ti.xpcom.interfaces.dsIMemoryAccess.DSIMEMORYACCESS_IID);
		RegisterFacet registerFacet = new RegisterFacet(this);
		addFacet(registerFacet, com.ti.xpcom.interfaces.dsIRegisterAccess.DSIREGISTERACCESS_IID);
		addFacet(registerFacet, com.ti.xpcom.interfaces.dsIRegisterServer.DSIREGISTERSERVER_IID);
		addFacet(new StringReaderFacet(this), com.ti.xpcom.interfaces.dsIStringReader.DSISTRINGREADER_IID);
		addFacet(new StreamFacet(this), com.ti.xpcom.interfaces.dsIGetStream.DSIGETSTREAM_IID);
		refresh = new RefreshFacet(this);
		addFacet(refresh, com.ti.xpcom.interfaces.dsIRefreshControl.DSIREFRESHCONTROL_IID);
		addFacet(refresh, dsIRefreshEvents.DSIREFRESHEVENTS_IID);
	}

	private static int number(Element element, String attribute, int defaultValue) {
		String value = element.getAttribute(attribute);
		return value.isEmpty() ? defaultValue : Integer.decode(value);
	}

	void addFacet(nsISupports facet, String iid) {
		facets.put(iid, facet);
	}

	@Override
	public nsISupports queryInterface(String iid) {
		if (DSITARGET_IID.equals(iid) || dsIDebuggable.DSIDEBUGGABLE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid))
			return this;
		if (dsICallStack.DSICALLSTACK_IID.equals(iid))
			return ((CallStackFacet) facets.get(dsICallStackRequestor.DSICALLSTACKREQUESTOR_IID)).stack(-1, null, null);
		return facets.get(iid);
	}

	//
	// === State used by the facets ===
	//

	synchronized long register(String register) {
		return registers.get(register);
	}

	synchronized void setRegister(String register, long value) {
		registers.put(register, value & 0xffffffffL);
	}

	boolean isRunning() {
		return running;
	}

	/**
	 * Whether an operation on the target may go ahead (see refusal).
	 */
	boolean ready(String operation) {
		return null == refusal(operation);
	}

	/**
	 * Why an operation on the target may not go ahead, null when it may: the CPU must be connected
	 * and powered. For a CPU whose power is off a target error dialog is raised until it is answered
	 * with anything but "Retry". A refusal is also fired as an error message.
	 */
	String refusal(String operation) {
		String why = path + ": cannot " + operation + ": the target is not connected";
		if (connected) {
			if (powered)
				return null;
			why = path + ": cannot " + operation + ": the target's power is off";
			while ("Retry".equals(server.raise(new Dialog("Target error", why))))
				;
		}
		messages.error.fire(why);
		return why;
	}

	/**
	 * The zero-terminated string at the address of the DATA page.
	 */
	String string(long address) {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		for (byte b; 0 != (b = memory.read(DATA, address + text.size(), 1)[0]);)
			text.write(b);
		return text.toString();
	}

	/**
	 * Executes the instruction at PC.
	 *
	 * @return false when it is HALT, the program's end
	 */
	synchronized boolean execute() {
		long pc = register("PC");
		int opcode = memory.read(PROGRAM, pc, 1)[0] & 0xff;
		long operand = memory.readValue(PROGRAM, pc + 1, instructionSize - 1);
		long next = (pc + instructionSize) % Memory.PAGE_SIZE;
		switch (opcode) {
		case HALT:
			return false;
		case CALL:
			long sp = register("SP") - 4;
			memory.writeValue(DATA, sp, 4, next);
			setRegister("SP", sp);
			callDepth++;
			next = operand;
			break;
		case RET:
			next = memory.readValue(DATA, register("SP"), 4);
			setRegister("SP", register("SP") + 4);
			callDepth--;
			break;
		case JMP:
			next = operand;
			break;
		case PUTS:
			onStdOut.fire(string(operand));
			break;
		case EPUTS:
			onStdErr.fire(string(operand));
			break;
		case INCM:
			memory.writeValue(DATA, operand, 4, memory.readValue(DATA, operand, 4) + 1);
			break;
		case NOP:
			break;
		default:
			throw new Memory.TargetError(String.format("illegal instruction 0x%x at 0x%x", opcode, pc));
		}
		setRegister("PC", next);
		return true;
	}

	/**
	 * Runs on a thread of its own until HALT, a breakpoint (unless it is a free run) or halt().
	 */
	private void start(String operation, final boolean stopAtBreakpoints) {
		if (!ready(operation))
			return;
		synchronized (this) {
			if (running)
				return;
			running = true;
		}
		onRunning.fire();
		refresh.onAllowedUserAccessesChanged.fire();
		runner = new Thread(path + " " + operation) {
			@Override
			public void run() {
				try {
					for (long count = 1; running; count++) {
						if (!execute() || (stopAtBreakpoints && breakpoints.contains(register("PC"))))
							break;
						if (0 == count % 10000)
							Thread.sleep(1);
					}
				} catch (Memory.TargetError e) {
					messages.error.fire(path + ": " + e.getMessage());
				} catch (InterruptedException e) {
				}
				stopped();
			}
		};
		runner.setDaemon(true);
		runner.start();
	}

	private void stopped() {
		List<Runnable> actions;
		synchronized (this) {
			running = false;
			actions = new ArrayList<Runnable>(haltActions);
			haltActions.clear();
		}
		refresh.onAllowedUserAccessesChanged.fire();
		onHalt.fire(this);
		onRefresh.fire(dsIRefreshEvents.enumTargetHalt);
		for (Runnable action : actions)
			action.run();
	}

	/**
	 * Does the action now if the CPU is halted, else when it halts.
	 */
	void whenHalted(Runnable action) {
		synchronized (this) {
			if (running) {
				haltActions.add(action);
				return;
			}
		}
		action.run();
	}

	/**
	 * Executes single instructions (depth 0), steps over CALLs (depth 1) or runs until the
	 * current function returns (depth -1), amount times.
	 */
	private void step(int amount, int depth) {
		if (running || !ready("step"))
			return;
		onRunning.fire();
		try {
			for (int i = 0; i < amount; i++) {
				int start = callDepth;
				boolean more = execute();
				while (more && (1 == depth ? callDepth > start : -1 == depth && callDepth >= start))
					more = execute();
			}
		} catch (Memory.TargetError e) {
			messages.error.fire(path + ": " + e.getMessage());
		}
		stopped();
	}

	//
	// === dsITarget ===
	//

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPathName() {
		return path;
	}

	@Override
	public String getTargetType() {
		return isa;
	}

	@Override
	public synchronized boolean memberOfGroup(int groupId) {
		return groups.contains(groupId);
	}

	@Override
	public synchronized void addToGroup(int groupId) {
		groups.add(groupId);
	}

	@Override
	public synchronized void removeFromGroup(int groupId) {
		groups.remove(groupId);
	}

	@Override
	public dsIPinConnect getPinConnect() {
		return null;
	}

	@Override
	public dsIPortConnect getPortConnect() {
		return null;
	}

	@Override
	public dsILegacyDisassembler getDisassembler() {
		return null;
	}

	@Override
	public dsIDisAsmManager createDisAsmManager() {
		return new DisAsmManagerStandIn(this);
	}

	@Override
	public dsIGelFiles getGelFiles() {
		return null;
	}

	@Override
	public dsITarget getParent() {
		return null;
	}

	@Override
	public void openDebugControlWindow() {
		messages.info.fire(path + ": debug control has no window here");
	}

	@Override
	public dsISimpleEvent onRunning() {
		return onRunning;
	}

	@Override
	public dsIObjectEvent onHalt() {
		return onHalt;
	}

	@Override
	public dsIStringEvent onStdOut() {
		return onStdOut;
	}

	@Override
	public dsIStringEvent onStdErr() {
		return onStdErr;
	}

	@Override
	public void run() {
		start("run", true);
	}

	@Override
	public void runWithArgs(String argv) {
		mainArgs = argv;
		run();
	}

	@Override
	public void multipleRun(String argv, int argc) {
		runWithArgs(argv);
	}

	@Override
	public void freeRun() {
		start("run", false);
	}

	@Override
	public void lowPowerRun() {
		run();
	}

	@Override
	public void animate() {
		run();
	}

	/**
	 * A halted CPU answers the request with its halt event at once.
	 */
	@Override
	public void halt() {
		if (!stop())
			onHalt.fire(this);
	}

	/**
	 * Ends a run and waits until the CPU has halted.
	 *
	 * @return whether it was running
	 */
	boolean stop() {
		Thread thread;
		synchronized (this) {
			if (!running)
				return false;
			running = false;
			thread = runner;
		}
		if (null != thread && thread != Thread.currentThread())
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
		return true;
	}

	/**
	 * Back to the program's entry point with an empty stack.
	 */
	@Override
	public void restart() {
		stop();
		synchronized (this) {
			setRegister("PC", entryPoint());
			setRegister("SP", STACK_TOP);
			callDepth = 0;
		}
		onRefresh.fire(dsIRefreshEvents.enumRestart);
	}

	/** Where a program starts; 0 until a program is loaded. */
	long entryPoint() {
		return null == program ? 0 : program.entryPoint();
	}

	/**
	 * Writes the program into memory and goes to its entry point with an empty stack.
	 */
	void load(Program loaded) {
		stop();
		synchronized (this) {
			memory.write(PROGRAM, loaded.text.address, loaded.text.data());
			if (loaded.data.end > 0)
				memory.write(DATA, loaded.data.address, loaded.data.data());
			program = loaded;
			setRegister("PC", entryPoint());
			setRegister("SP", STACK_TOP);
			callDepth = 0;
		}
		onRefresh.fire(dsIRefreshEvents.enumProgramLoad);
	}

	/**
	 * Resets the CPU and the other members of its action groups that are in sync mode.
	 */
	@Override
	public void reset() {
		Set<Cpu> members = new LinkedHashSet<Cpu>(Collections.singleton(this));
		for (ActionGroupStandIn group : actionGroups)
			if (group.isSyncModeEnabled())
				members.addAll(group.cpus);
		for (Cpu cpu : members)
			cpu.resetAlone();
	}

	private void resetAlone() {
		stop();
		synchronized (this) {
			for (String register : registers.keySet())
				registers.put(register, 0L);
			setRegister("SP", STACK_TOP);
			callDepth = 0;
		}
		onRefresh.fire(dsIRefreshEvents.enumTargetHalt);
	}

	@Override
	public void multipleSrcStepInto(int amount) {
		step(amount, 0);
	}

	@Override
	public void multipleSrcStepOver(int amount) {
		step(amount, 1);
	}

	@Override
	public void multipleAsmStepInto(int amount) {
		step(amount, 0);
	}

	@Override
	public void multipleAsmStepOver(int amount) {
		step(amount, 1);
	}

	@Override
	public void multipleStepInto(int amount) {
		step(amount, 0);
	}

	@Override
	public void multipleStepOver(int amount) {
		step(amount, 1);
	}

	@Override
	public void multipleStepOut(int amount) {
		step(amount, -1);
	}

	private boolean stepAllowed() {
		return connected && !running;
	}

	@Override
	public boolean getSrcStepIntoAllowed() {
		return stepAllowed();
	}

	@Override
	public boolean getSrcStepOverAllowed() {
		return stepAllowed();
	}

	@Override
	public boolean getAsmStepIntoAllowed() {
		return stepAllowed();
	}

	@Override
	public boolean getAsmStepOverAllowed() {
		return stepAllowed();
	}

	@Override
	public boolean getStepIntoAllowed() {
		return stepAllowed();
	}

	@Override
	public boolean getStepOverAllowed() {
		return stepAllowed();
	}

	@Override
	public boolean getStepOutAllowed() {
		return stepAllowed() && callDepth > 0;
	}

	@Override
	public boolean capableFreeRun() {
		return true;
	}

	@Override
	public boolean capableLowPowerRun() {
		return true;
	}

	@Override
	public boolean capableExecutionControl() {
		return true;
	}

	@Override
	public boolean isRestartAllowed() {
		return stepAllowed();
	}

	@Override
	public boolean capableDisassembly() {
		return true;
	}

	/**
	 * Runs to the address of the symbol main.
	 */
	@Override
	public dsICancelable goMain(dsIStringEventCallback callback) {
		Long main = symbolAddress("main");
		if (null == main) {
			callback.onEvent(path + ": the program has no symbol main");
		} else {
			breakpoints.add(main);
			run();
			callback.onEvent(null);
		}
		return new Finished();
	}

	/** The address of a symbol of the loaded program, null when there is none. */
	Long symbolAddress(String symbol) {
		Program.Symbol found = null == program ? null : program.symbols.get(symbol);
		return null == found ? null : found.address;
	}

	@Override
	public int getTaskRunningState() {
		return running ? 1 : 0;
	}

	@Override
	public int getTaskRunningState2() {
		return getTaskRunningState();
	}

	@Override
	public int getTaskRunningState3(boolean[] halted, boolean[] heldInReset) {
		halted[0] = !running;
		heldInReset[0] = false;
		return getTaskRunningState();
	}

	@Override
	public boolean getPower() {
		return powered;
	}

	@Override
	public boolean getSecure() {
		return false;
	}

	@Override
	public void getPC(dsITargetData address) {
		address.assignLongLong(register("PC"));
	}

	/**
	 * The frame pointer is the stack pointer: the instruction set keeps no other.
	 */
	@Override
	public void getFP(dsITargetData address) {
		address.assignLongLong(register("SP"));
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public int connectionStatus() {
		return connected ? 0xffffffff : 0;
	}

	@Override
	public boolean disconnectCapable() {
		return true;
	}

	@Override
	public dsICancelable targetConnect(dsIStringEventCallback callback) {
		connected = true;
		connected = ready("connect");
		if (connected)
			messages.info.fire(path + ": connected");
		if (null != callback)
			callback.onEvent(connected ? null : path + ": cannot connect");
		return new Finished();
	}

	@Override
	public dsICancelable targetDisconnect(boolean queueDisconnect, dsISimpleEventCallback callback) {
		stop();
		connected = false;
		messages.info.fire(path + ": disconnected");
		if (null != callback)
			callback.onEvent();
		return new Finished();
	}

	@Override
	public boolean getMapOn() {
		return mapOn;
	}

	@Override
	public int enableMemoryMap(boolean enable) {
		mapOn = enable;
		return 0;
	}

	private boolean inMap(short page, dsITargetData start, dsITargetData end) {
		try {
			memory.check(page, start.toLongLong(), end.toLongLong() - start.toLongLong() + 1);
			return true;
		} catch (Memory.TargetError e) {
			return false;
		}
	}

	@Override
	public boolean getMemoryReadable(short page, dsITargetData startAddress, dsITargetData endAddress) {
		return inMap(page, startAddress, endAddress);
	}

	@Override
	public boolean getMemoryWritable(short page, dsITargetData startAddress, dsITargetData endAddress) {
		return inMap(page, startAddress, endAddress);
	}

	@Override
	public void modifyMemoryMap(dsITargetData startAddress, dsITargetData endAddress, short page, boolean read,
			boolean write) {
		messages.warning.fire(path + ": the memory map is fixed: two pages of 64 KiB");
	}

	/**
	 * The section of an address is its whole page.
	 */
	@Override
	public boolean findMemoryMapSection(dsITargetData address, short page, dsITargetData startAddress,
			dsITargetData endAddress, boolean[] read, boolean[] write) {
		try {
			memory.check(page, address.toLongLong(), 1);
		} catch (Memory.TargetError e) {
			return false;
		}
		startAddress.assignLongLong(0);
		endAddress.assignLongLong(Memory.PAGE_SIZE - 1);
		read[0] = write[0] = true;
		return true;
	}

	@Override
	public boolean getSymbolValue(String symbolicExpr, dsITargetData value) {
		Long address = symbolAddress(symbolicExpr);
		if (null == address)
			return false;
		value.assignLongLong(address);
		return true;
	}

	@Override
	public synchronized int getDspRegisterID(String regName) {
		return new ArrayList<String>(registers.keySet()).indexOf(regName);
	}

	@Override
	public String cEvalErrorMessage(short resultCode) {
		return 0 == resultCode ? "" : "expression error " + resultCode;
	}

	@Override
	public String getISAFamily() {
		return isa;
	}

	@Override
	public boolean isCompatibleCPUFamily(String family) {
		return isa.equalsIgnoreCase(family);
	}

	/** The address of a source line of the loaded program, null when there is none. */
	Long lineAddress(String fileName, int line) {
		if (null != program)
			for (Program.Line found : program.lines)
				if (found.number == line && new java.io.File(found.file).getName().equals(new java.io.File(fileName).getName()))
					return found.address;
		return null;
	}

	private Long lineAddress(String lineNumber, String fileName) {
		Long address = lineAddress(fileName, Integer.parseInt(lineNumber.trim()));
		if (null == address)
			messages.error.fire(path + ": no code at line " + lineNumber + " of " + fileName);
		return address;
	}

	@Override
	public void addBreakPointByLine(String lineNumber, int flag, String fileName) {
		Long address = lineAddress(lineNumber, fileName);
		if (null != address)
			breakpoints.add(address);
	}

	@Override
	public void addBreakPointByExpression(String symbolicExpr, String fileName) {
		Long address = symbolAddress(symbolicExpr);
		if (null == address)
			messages.error.fire(path + ": no symbol " + symbolicExpr);
		else
			breakpoints.add(address);
	}

	@Override
	public void addBreakpoint(dsITargetData address, String condition) {
		breakpoints.add(address.toLongLong());
	}

	@Override
	public void removeBreakpoint(dsITargetData address) {
		breakpoints.remove(address.toLongLong());
	}

	@Override
	public void removeBreakpointByLine(String lineNumber, int flag) {
		List<Long> lines = new ArrayList<Long>();
		for (Long address : breakpoints)
			if (Integer.valueOf(lineNumber.trim()).equals(lineOf(address)))
				lines.add(address);
		breakpoints.removeAll(lines);
	}

	/** The source line of an address of the loaded program, null when there is none. */
	Integer lineOf(long address) {
		Program.Line line = null == program ? null : program.lineAt(address);
		return null == line ? null : line.number;
	}

	@Override
	public boolean breakPointSet(dsITargetData address) {
		return breakpoints.contains(address.toLongLong());
	}

	@Override
	public boolean breakPointSetByLine(String lineNumber, int flag) {
		for (Long address : breakpoints)
			if (Integer.valueOf(lineNumber.trim()).equals(lineOf(address)))
				return true;
		return false;
	}

	@Override
	public void addProbePointFileIO(String hostFileName, dsITargetData targetVariableAddress, int writeToHost,
			boolean readFromHost, dsITargetData bufferAddress, String populationExp) {
		probePoints.add(bufferAddress.toLongLong());
	}

	@Override
	public void addProbePointFileIOByLine(String hostFileName, dsITargetData targetVariableAddress, int writeToHost,
			boolean readFromHost, String sourceFileName, int lineNumber, String populationExp) {
		Long address = lineAddress(Integer.toString(lineNumber), sourceFileName);
		if (null != address)
			probePoints.add(address);
	}

	@Override
	public boolean probePointSet(dsITargetData address) {
		return probePoints.contains(address.toLongLong());
	}

	@Override
	public void setGlobalBreakpoints(boolean globalBreakpoints) {
		this.globalBreakpoints = globalBreakpoints;
	}

	@Override
	public boolean getGlobalBreakpoints() {
		return globalBreakpoints;
	}

	@Override
	public boolean capableGlobalBreakpoints() {
		return true;
	}

	@Override
	public boolean areControlPointsUsable() {
		return controlPointsUsable;
	}

	@Override
	public void setControlPointsUsable(boolean usable) {
		controlPointsUsable = usable;
	}

	@Override
	public boolean hasDebugStateToRestore() {
		return false;
	}

	@Override
	public void restoreDebugState() {
	}

	@Override
	public boolean capableTargetProperties(int propertyId) {
		return true;
	}

	@Override
	public void requestPropertyGet(int propertyId, long instanceId) {
		messages.info.fire(path + ": property " + propertyId + " = " + targetProperties.get(propertyId));
	}

	@Override
	public void requestPropertySet(int propertyId, long instanceId, long value) {
		targetProperties.put(propertyId, value);
	}

	@Override
	public boolean isRouterSystemFeatureCapable() {
		return false;
	}

	@Override
	public long getNumRouterSystemFeatures() {
		return 0;
	}

	/**
	 * Severities 1 to 4: fatal, error, warning, info.
	 */
	@Override
	public void reportError(int severity, String source, String text) {
		Event[] events = { messages.fatal, messages.error, messages.warning, messages.info };
		events[Math.max(1, Math.min(4, severity)) - 1].fire(source + ": " + text);
	}

	/**
	 * The handle of a request that has completed: there is nothing left to cancel.
	 */
	static class Finished implements dsICancelable {
		@Override
		public nsISupports queryInterface(String iid) {
			return DSICANCELABLE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public boolean cancel() {
			return false;
		}
	}
}
