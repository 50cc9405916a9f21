/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the call stack requests
 * of a CPU. A call stack is computed from the CPU's state: the innermost frame is at PC; each CALL
 * not yet returned from left its return address as a 32-bit word on the DATA stack (callDepth
 * words from SP upward), and its caller's frame is at that CALL. Frames are named by the loaded
 * program's functions and source lines. A request with a register context takes PC and SP from it
 * (no other register plays a part: the instruction set keeps no frame pointer); the words between
 * the CPU's SP and the given one count as returned from (or called). The answer is the
 * dsICallStack itself, handed to the callback at once; its error message tells why it could not
 * be built. The CPU answers a query for dsICallStack with such a stack, built at the query.
 */
package standin;

import com.ti.xpcom.interfaces.dsICallStack;
import com.ti.xpcom.interfaces.dsICallStackRequestor;
import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.List;

public class CallStackFacet implements dsICallStackRequestor {

	private final Cpu cpu;

	CallStackFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	/**
	 * @param maxLevels the most frames to give; -1 for all
	 */
	@Override
	public dsICancelable requestCallStack(int maxLevels, dsIObjectEventCallback callback) {
		callback.onEvent(stack(maxLevels, null, null));
		return new Cpu.Finished();
	}

	@Override
	public dsICancelable requestCallStackWithRegisterContext(int maxLevels, long count, String[] names,
			long[] values, dsIObjectEventCallback callback) {
		Long pc = null, sp = null;
		for (int i = 0; i < count; i++)
			if ("PC".equals(names[i]))
				pc = values[i];
			else if ("SP".equals(names[i]))
				sp = values[i];
		callback.onEvent(stack(maxLevels, pc, sp));
		return new Cpu.Finished();
	}

	/**
	 * The call stack at the CPU's PC and SP, or at those given.
	 */
	Stack stack(int maxLevels, Long pc, Long sp) {
		List<String> frames = new ArrayList<String>();
		if (!cpu.ready("read the call stack"))
			return new Stack(frames, cpu.path + ": cannot read the call stack");
		try {
			synchronized (cpu) {
				long cpuSp = cpu.register("SP");
				long top = null == sp ? cpuSp : sp;
				long depth = cpu.callDepth - (top - cpuSp) / 4;
				frames.add(frame(cpu, null == pc ? cpu.register("PC") : pc));
				for (long i = 0; i < depth; i++)
					frames.add(frame(cpu, cpu.memory.readValue(Cpu.DATA, top + 4 * i, 4) - cpu.instructionSize));
			}
		} catch (Memory.TargetError e) {
			return new Stack(new ArrayList<String>(), cpu.path + ": " + e.getMessage());
		}
		return new Stack(maxLevels >= 0 && frames.size() > maxLevels ? frames.subList(0, maxLevels) : frames, "");
	}

	/**
	 * One frame's text: its function, source line and address, e.g. "leaf() at sample.c:1 (0x1c)";
	 * the address alone when the program has no function there.
	 */
	static String frame(Cpu cpu, long address) {
		Program program = cpu.program;
		Program.Symbol function = null == program ? null : program.symbolAt(Cpu.PROGRAM, address);
		if (null == function)
			return String.format("0x%x", address);
		Program.Line line = program.lineAt(address);
		return String.format("%s()%s (0x%x)", function.name, null == line ? "" : " at " + line.file + ":" + line.number,
				address);
	}

	/**
	 * A call stack: the text of its frames, innermost first.
	 */
	static class Stack implements dsICallStack {
		private final List<String> frames;
		private final String error;

		Stack(List<String> frames, String error) {
			this.frames = frames;
			this.error = error;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSICALLSTACK_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public int getCount() {
			return frames.size();
		}

		@Override
		public String getFrameText(int level) {
			return frames.get(level);
		}

		@Override
		public String getErrorMessage() {
			return error;
		}
	}
}
