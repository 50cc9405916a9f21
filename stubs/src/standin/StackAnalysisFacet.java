/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the stack analysis of
 * a CPU. It reads a memory range of a page as 32-bit words from its start and takes each word that
 * is a return address (the instruction before that address on the PROGRAM page is a CALL) as a
 * frame at that CALL, named as in CallStackFacet; each run of such words is one call stack,
 * innermost first. With diagnostics on, each frame also tells where in the range it was found. A
 * range outside the memory map fails with that error. The result is raised on
 * onAnalysisComplete at once.
 */
package standin;

import com.ti.xpcom.interfaces.dsICallStack;
import com.ti.xpcom.interfaces.dsICallStacks;
import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIStackAnalysis;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.List;

public class StackAnalysisFacet implements dsIStackAnalysis {

	private final Cpu cpu;
	private final Event onAnalysisComplete = new Event();

	StackAnalysisFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	@Override
	public dsIObjectEvent onAnalysisComplete() {
		return onAnalysisComplete;
	}

	@Override
	public dsICancelable analyze(dsITargetData startAddress, long length, short page, boolean diagnostics) {
		Result result = new Result(startAddress, length, page);
		try {
			if (cpu.ready("analyze the stack"))
				search(result, startAddress.toLongLong(), diagnostics);
			else
				result.error = cpu.path + ": cannot analyze the stack";
		} catch (Memory.TargetError e) {
			result.error = cpu.path + ": " + e.getMessage();
		}
		onAnalysisComplete.fire(result);
		return new Cpu.Finished();
	}

	private void search(Result result, long start, boolean diagnostics) {
		cpu.memory.check(result.page, start, result.length);
		List<String> frames = new ArrayList<String>();
		for (long at = start; at + 4 <= start + result.length; at += 4) {
			long word = cpu.memory.readValue(result.page, at, 4);
			if (isReturnAddress(word)) {
				frames.add(CallStackFacet.frame(cpu, word - cpu.instructionSize)
						+ (diagnostics ? String.format(", return address 0x%x at 0x%x", word, at) : ""));
			} else if (!frames.isEmpty()) {
				result.stacks.add(new CallStackFacet.Stack(frames, ""));
				frames = new ArrayList<String>();
			}
		}
		if (!frames.isEmpty())
			result.stacks.add(new CallStackFacet.Stack(frames, ""));
	}

	private boolean isReturnAddress(long address) {
		return address >= cpu.instructionSize && address <= Memory.PAGE_SIZE
				&& Cpu.CALL == (cpu.memory.read(Cpu.PROGRAM, address - cpu.instructionSize, 1)[0] & 0xff);
	}

	/**
	 * The answer to one analysis: the request and the call stacks found.
	 */
	static class Result implements dsIStackAnalysisEventData, dsICallStacks {
		private final dsITargetData startAddress;
		private final long length;
		private final short page;
		final List<dsICallStack> stacks = new ArrayList<dsICallStack>();
		String error = "";

		Result(dsITargetData startAddress, long length, short page) {
			this.startAddress = startAddress;
			this.length = length;
			this.page = page;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSISTACKANALYSISEVENTDATA_IID.equals(iid) || DSICALLSTACKS_IID.equals(iid)
					|| NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public dsICallStacks getResult() {
			return this;
		}

		@Override
		public String getErrorMessage() {
			return error;
		}

		@Override
		public dsITargetData getStartAddress() {
			return startAddress;
		}

		@Override
		public long getLength() {
			return length;
		}

		@Override
		public short getPageNumber() {
			return page;
		}

		@Override
		public int getCount() {
			return stacks.size();
		}

		@Override
		public dsICallStack item(int index) {
			return stacks.get(index);
		}
	}
}
