/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a disassembly manager
 * of one simulated CPU (made by its createDisAsmManager). It decodes the CPU's instruction set
 * (see Cpu; mnemonics as in Program) from the PROGRAM page, one line per instruction, e.g.
 * "CALL work": an operand is named by the symbol of the loaded program at that address (of the
 * PROGRAM page for CALL and JMP, of the DATA page for the others), else given in hex. A line's
 * labels are the functions that start at its address; its label text is the function holding it
 * with the offset ("work+0x2"), while the offset is within the largest distance from a label.
 * With source lines each line also has the program's source line. Instructions are aligned to
 * the instruction size; patching assembles one instruction (a mnemonic and an operand, a number
 * or a symbol) into memory. Every answer is handed to the callback at once.
 */
package standin;

import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsIDisAsmAlignResult;
import com.ti.xpcom.interfaces.dsIDisAsmLabelList;
import com.ti.xpcom.interfaces.dsIDisAsmManager;
import com.ti.xpcom.interfaces.dsIDisAsmPatchResult;
import com.ti.xpcom.interfaces.dsIDisAsmResult;
import com.ti.xpcom.interfaces.dsIDisAsmSourceLine;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DisAsmManagerStandIn implements dsIDisAsmManager {

	private final Cpu cpu;
	private long maxDistanceFromLabel = 0x100;

	DisAsmManagerStandIn(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSIDISASMMANAGER_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	@Override
	public int getMinOpcodeSize() {
		return cpu.instructionSize;
	}

	@Override
	public long getMaxDistanceFromLabel() {
		return maxDistanceFromLabel;
	}

	@Override
	public void setMaxDistanceFromLabel(long distance) {
		maxDistanceFromLabel = distance;
	}

	@Override
	public boolean getPatchAsmCapable() {
		return true;
	}

	@Override
	public boolean isAddressAtPC(long address) {
		return cpu.register("PC") == address;
	}

	private long align(long address) {
		return address - address % cpu.instructionSize;
	}

	/**
	 * The instructions from the one holding the start address to the one holding the end address.
	 */
	@Override
	public dsICancelable disassemble(long start, long end, boolean sourceLines, dsIObjectEventCallback callback) {
		Result result = new Result(start, end);
		result.start = align(start);
		result.end = result.start;
		if (start < 0 || start > end || start >= Memory.PAGE_SIZE) {
			result.code = dsIDisAsmResult.enumInvalid_Address_Range;
		} else if (!cpu.ready("disassemble")) {
			result.code = dsIDisAsmResult.enumFailed_To_Disassemble;
		} else {
			for (long at = result.start; at <= end; at += cpu.instructionSize) {
				if (at + cpu.instructionSize > Memory.PAGE_SIZE) {
					result.code = dsIDisAsmResult.enumPartially_Disassembled;
					break;
				}
				result.lines.add(line(at, sourceLines ? result.files : null));
				result.end = at;
			}
		}
		result.next = result.lines.isEmpty() ? result.start : result.end + cpu.instructionSize;
		callback.onEvent(result);
		return new Cpu.Finished();
	}

	private Line line(long at, List<String> files) {
		Line line = new Line(at);
		int opcode = cpu.memory.read(Cpu.PROGRAM, at, 1)[0] & 0xff;
		long operand = cpu.memory.readValue(Cpu.PROGRAM, at + 1, cpu.instructionSize - 1);
		Program program = cpu.program;
		if (opcode >= Program.MNEMONICS.size()) {
			line.text = String.format(".byte 0x%x", opcode);
			line.error = 1;
			line.errorText = String.format("illegal instruction 0x%x", opcode);
		} else if (Arrays.asList(Cpu.NOP, Cpu.HALT, Cpu.RET).contains(opcode)) {
			line.text = Program.MNEMONICS.get(opcode);
		} else {
			int page = Cpu.CALL == opcode || Cpu.JMP == opcode ? Cpu.PROGRAM : Cpu.DATA;
			Program.Symbol symbol = null == program ? null : program.symbolAt(page, operand);
			line.text = Program.MNEMONICS.get(opcode) + " "
					+ (null != symbol && symbol.address == operand ? symbol.name : String.format("0x%x", operand));
		}
		Program.Symbol function = null == program ? null : program.symbolAt(Cpu.PROGRAM, at);
		if (null != function && at - function.address <= maxDistanceFromLabel)
			line.labels.text = at == function.address ? function.name
					: String.format("%s+0x%x", function.name, at - function.address);
		if (null != program)
			for (Program.Symbol symbol : program.symbols.values())
				if (symbol.isFunction() && symbol.address == at)
					line.labels.labels.add(symbol.name);
		Program.Line source = null == program || null == files ? null : program.lineAt(at);
		if (null != source) {
			if (!files.contains(source.file))
				files.add(source.file);
			line.fileIndex = files.indexOf(source.file);
			line.lineNumber = source.number;
		}
		return line;
	}

	/**
	 * Writes the instruction at the address; the result echoes the address and the instruction.
	 */
	@Override
	public dsICancelable patchAsm(long address, String instruction, dsIObjectEventCallback callback) {
		String[] words = instruction.trim().split("\\s+");
		int opcode = Program.MNEMONICS.indexOf(words[0].toUpperCase());
		String error = "";
		try {
			if (opcode < 0 || words.length > 2) {
				error = "not an instruction: " + instruction;
			} else {
				Long symbol = words.length > 1 ? cpu.symbolAddress(words[1]) : null;
				long operand = words.length < 2 ? 0 : null != symbol ? symbol : Long.decode(words[1]);
				if (cpu.ready("patch")) {
					cpu.memory.check(Cpu.PROGRAM, address, cpu.instructionSize);
					cpu.memory.writeValue(Cpu.PROGRAM, address, 1, opcode);
					cpu.memory.writeValue(Cpu.PROGRAM, address + 1, cpu.instructionSize - 1, operand);
				} else {
					error = cpu.path + ": cannot patch";
				}
			}
		} catch (NumberFormatException e) {
			error = "no symbol " + words[1];
		} catch (Memory.TargetError e) {
			error = cpu.path + ": " + e.getMessage();
		}
		callback.onEvent(new PatchResult(address, instruction, error));
		return new Cpu.Finished();
	}

	@Override
	public dsICancelable alignAddress(long address, dsIObjectEventCallback callback) {
		callback.onEvent(new AlignResult(address, align(address)));
		return new Cpu.Finished();
	}

	/**
	 * The answer to a disassembly.
	 */
	static class Result implements dsIDisAsmResult {
		private final long requestedStart, requestedEnd;
		long start, end, next;
		int code = enumFully_Disassembled;
		final List<Line> lines = new ArrayList<Line>();
		final List<String> files = new ArrayList<String>();

		Result(long requestedStart, long requestedEnd) {
			this.requestedStart = requestedStart;
			this.requestedEnd = requestedEnd;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIDISASMRESULT_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public int getReturnCode() {
			return code;
		}

		@Override
		public long getRequestedStartAddress() {
			return requestedStart;
		}

		@Override
		public long getRequestedEndAddress() {
			return requestedEnd;
		}

		@Override
		public long getStartAddress() {
			return start;
		}

		@Override
		public long getEndAddress() {
			return end;
		}

		@Override
		public long getNextStartAddress() {
			return next;
		}

		@Override
		public int getNumberOfLines() {
			return lines.size();
		}

		@Override
		public int getNumberOfSourceFiles() {
			return files.size();
		}

		@Override
		public String getSourceFileName(int index) {
			return files.get(index);
		}

		@Override
		public dsIDisAsmSourceLine getLine(int index) {
			return lines.get(index);
		}
	}

	/**
	 * One disassembled instruction.
	 */
	static class Line implements dsIDisAsmSourceLine {
		private final long address;
		String text;
		int fileIndex = -1;
		int lineNumber = 0;
		int error = 0;
		String errorText = "";
		final Labels labels = new Labels();

		Line(long address) {
			this.address = address;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIDISASMSOURCELINE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public long getAddress() {
			return address;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public int getSourceFileIndex() {
			return fileIndex;
		}

		@Override
		public int getSoureceFileLineNumber() {
			return lineNumber;
		}

		@Override
		public int getMemoryHitTypeCode() {
			return 0;
		}

		@Override
		public int getError() {
			return error;
		}

		@Override
		public String getErrorString() {
			return errorText;
		}

		@Override
		public dsIDisAsmLabelList getLabelList() {
			return labels;
		}
	}

	/**
	 * The labels of one line.
	 */
	static class Labels implements dsIDisAsmLabelList {
		String text = "";
		final List<String> labels = new ArrayList<String>();

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIDISASMLABELLIST_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public int getCount() {
			return labels.size();
		}

		@Override
		public String getLabel(int index) {
			return labels.get(index);
		}
	}

	static class PatchResult implements dsIDisAsmPatchResult {
		private final long address;
		private final String instruction;
		private final String error;

		PatchResult(long address, String instruction, String error) {
			this.address = address;
			this.instruction = instruction;
			this.error = error;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIDISASMPATCHRESULT_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public long getAddress() {
			return address;
		}

		@Override
		public String getInstruction() {
			return instruction;
		}

		@Override
		public String getErrorMessage() {
			return error;
		}
	}

	static class AlignResult implements dsIDisAsmAlignResult {
		private final long requested;
		private final long aligned;

		AlignResult(long requested, long aligned) {
			this.requested = requested;
			this.aligned = aligned;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSIDISASMALIGNRESULT_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public long getRequestedAddress() {
			return requested;
		}

		@Override
		public int getResultCode() {
			return 0;
		}

		@Override
		public long getAlignedAddress() {
			return aligned;
		}
	}
}
