/*
 * Stand-in for the native debug server (@ti.com/DebugServer;1) and the devices it drives. The
 * real server drives target boards through a debug probe or a simulator; this one simulates them
 * from the target configuration (.ccxml) given to configure:
 *
 *   <configuration>
 *     <board name="Board0">
 *       <device name="Device0" partnum="...">         device properties: <property name= value=/>
 *         <cpu name="CPU0" family="0x28" subfamily="0x10" revision="1" type="1" isa="DSP16"
 *              endian="little" instructionsize="2" flash="true" power="on" debug="true">
 *           <property name="..." value="..."/>        CPU properties
 *         </cpu>
 *       </device>
 *     </board>
 *   </configuration>
 *
 * Each <cpu> becomes a simulated CPU (Cpu) with its own memory, registers and run state; its task
 * path is board/cpu. A file that is missing or not of this form fails the configure: the reason
 * is the init error and is also raised as an error message.
 *
 * Events it raises from its state: a progress task when a configure starts; a warning at
 * configure for each CPU whose power is off; a target error dialog (Retry / Cancel) each time an
 * operation needs a CPU whose power is off ("Retry" checks again, anything else fails the
 * operation with an error message of that CPU).
 */
package standin;

import com.ti.xpcom.interfaces.dsIActionGroup;
import com.ti.xpcom.interfaces.dsIDebugger;
import com.ti.xpcom.interfaces.dsIDevice;
import com.ti.xpcom.interfaces.dsIDeviceCollection;
import com.ti.xpcom.interfaces.dsIErrorOutput;
import com.ti.xpcom.interfaces.dsIMessageDialogs;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIProfDataServer;
import com.ti.xpcom.interfaces.dsIProgressTasks;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class DebugServerStandIn implements dsIDebugger, dsIProgressTasks, dsIMessageDialogs, dsIDeviceCollection {

	private final Event onConfigured = new Event();
	private final Event onConfigureFailed = new Event();
	private final Event onDeConfigured = new Event();
	private final Event onTaskStart = new Event();
	private final Event onMessageDialog = new Event();
	final Messages messages = new Messages(this);

	private final List<Board> boards = new CopyOnWriteArrayList<Board>();
	private boolean initialized = false;
	private String initError = null;

	public static nsISupports NSCreateInstanceByContractID(nsISupports delegate, String iid) {
		return new DebugServerStandIn().queryInterface(iid);
	}

	@Override
	public nsISupports queryInterface(String iid) {
		if (dsIErrorOutput.DSIERROROUTPUT_IID.equals(iid))
			return messages;
		return DSIDEBUGGER_IID.equals(iid) || DSIPROGRESSTASKS_IID.equals(iid) || DSIMESSAGEDIALOGS_IID.equals(iid)
				|| DSIDEVICECOLLECTION_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	@Override
	public void configure(String path, boolean loggingEnabled) {
		onTaskStart.fire(iid -> null);
		try {
			boards.addAll(read(new File(path)));
			initialized = true;
			initError = null;
		} catch (Exception e) {
			boards.clear();
			initialized = false;
			initError = "Cannot configure from " + path + ": " + e.getMessage();
			messages.error.fire(initError);
			onConfigureFailed.fire();
			return;
		}
		for (Board board : boards)
			for (Cpu cpu : board.targets.cpus)
				if (!cpu.powered)
					messages.warning.fire(cpu.getPathName() + ": the target's power is off");
		onConfigured.fire();
	}

	/**
	 * The boards of a target configuration file.
	 */
	private List<Board> read(File file) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		builder.setErrorHandler(new DefaultHandler());
		Element root = builder.parse(file).getDocumentElement();
		if (!"configuration".equals(root.getTagName()))
			throw new IOException("<configuration> expected, found <" + root.getTagName() + ">");
		List<Board> result = new ArrayList<Board>();
		int id = 0;
		for (Element boardElement : children(root, "board")) {
			Board board = new Board(boardElement.getAttribute("name"));
			for (Element device : children(boardElement, "device"))
				for (Element cpuElement : children(device, "cpu")) {
					Cpu cpu = new Cpu(this, board.name, device.getAttribute("partnum"), cpuElement, id++);
					("false".equals(cpuElement.getAttribute("debug")) ? board.nonDebugTargets : board.targets).cpus.add(cpu);
				}
			result.add(board);
		}
		if (0 == id)
			throw new IOException("the configuration has no <cpu>");
		return result;
	}

	static List<Element> children(Element parent, String tag) {
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i) instanceof Element && tag.equals(((Element) nodes.item(i)).getTagName()))
				elements.add((Element) nodes.item(i));
		return elements;
	}

	/**
	 * Raises the dialog and returns the label of the button it was answered with, null when it
	 * was not answered.
	 */
	String raise(Dialog dialog) {
		onMessageDialog.fire(dialog);
		return dialog.answer();
	}

	@Override
	public void deConfigure() {
		for (Board board : boards)
			for (Cpu cpu : board.targets.cpus)
				cpu.stop();
		boards.clear();
		initialized = false;
		onDeConfigured.fire();
	}

	@Override
	public boolean getInitialized() {
		return initialized;
	}

	@Override
	public String getInitError(boolean[] pUserHasSeenMessage) {
		pUserHasSeenMessage[0] = false;
		return initError;
	}

	@Override
	public long poll() {
		return 0;
	}

	@Override
	public long pollThreadMain() {
		return 100;
	}

	@Override
	public dsIDeviceCollection getDevices() {
		return this;
	}

	@Override
	public int getCount() {
		return boards.size();
	}

	@Override
	public dsIDevice item(int index) {
		return boards.get(index);
	}

	@Override
	public String getWorkingDirectory() {
		return System.getProperty("user.dir");
	}

	@Override
	public dsIActionGroup createActionGroup() {
		return new ActionGroupStandIn();
	}

	@Override
	public dsIProfDataServer getProfileDataServer() {
		return null;
	}

	@Override
	public String getCurrentAllocatedObjects(boolean pRecursive) {
		StringBuilder objects = new StringBuilder();
		for (Board board : boards) {
			objects.append(board.name).append(System.lineSeparator());
			if (pRecursive)
				for (Cpu cpu : board.targets.cpus)
					objects.append("  ").append(cpu.getPathName()).append(System.lineSeparator());
		}
		return objects.toString();
	}

	/**
	 * Writes the CPU paths of the configuration, one a line, to a file in the temporary directory.
	 */
	@Override
	public String generateBoardDataFile(String pFilePath, long pConnectionNumber, String[] pErrors) {
		try {
			File dataFile = File.createTempFile("board", ".dat");
			try (PrintWriter writer = new PrintWriter(dataFile)) {
				for (Board board : read(new File(pFilePath)))
					for (Cpu cpu : board.targets.cpus)
						writer.println(cpu.getPathName());
			}
			return dataFile.getPath();
		} catch (Exception e) {
			pErrors[0] = e.getMessage();
			return null;
		}
	}

	@Override
	public dsISimpleEvent onConfigureFailed() {
		return onConfigureFailed;
	}

	@Override
	public dsISimpleEvent onConfigured() {
		return onConfigured;
	}

	@Override
	public dsISimpleEvent onDeConfigured() {
		return onDeConfigured;
	}

	@Override
	public dsIObjectEvent onTaskStart() {
		return onTaskStart;
	}

	@Override
	public dsIObjectEvent onMessageDialog() {
		return onMessageDialog;
	}
}
