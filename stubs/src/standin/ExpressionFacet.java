/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the expression
 * evaluator of a CPU, a small recursive-descent parser of plain integer C expressions computed
 * from the CPU's state:
 *   literals (decimal, 0x hex): int, else unsigned int, else long long
 *   + - * / % << >> & | ^ == != < > <= >= (C precedence), unary - and ~, ( )
 *   register names: unsigned int
 *   symbols of the symbol package (see SymbolFacet): a data symbol is the int word at its DATA
 *     address, &symbol its address, a function its address (pointers)
 *   *address: the int word at that DATA address
 *   assignment = to a register, a data symbol or *address
 *   calls of the GEL built-ins (GEL_Load("file"), GEL_Reload(), GEL_LoadProgramOnly("file"),
 *     GEL_VerifyProgram("file"), GEL_SymbolLoad/GEL_SymbolAdd("file", "", "", "context"), their Rel
 *     ("file", codeStart, dataStart, "", "", "context") and Offset ("file", codeOffset, dataOffset,
 *     "", "", "context") forms, GEL_SymbolRemove("file"), GEL_UnloadAllSymbols(),
 *     GEL_LoadBin("file", address), GEL_VerifyBinProgram("file", address),
 *     GEL_SetSemihostingMainArgs("args"), GEL_SystemSaveRegisters("file", 0, "group", ...), which
 *     writes a line "NAME = 0xVALUE" for each register of the groups (see RegisterFacet)): 0
 * Arithmetic gives a value of its left operand's type; a comparison gives int 1 or 0. Anything
 * else, a target access while the target is not connected or powered, memory outside the map and a
 * division by zero answer with an error message (error code 1). The answer comes through the
 * request's callback at once, or when the CPU halts if it is running; an evaluation on a stack frame or a call frame is a plain one (the CPU
 * keeps no locals) that carries its frame back. A GEL verification is a GEL read, the other
 * built-ins are GEL writes. Auto-completion offers the symbol and register names that start with
 * the identifier at the end of the text.
 */
package standin;

import com.ti.xpcom.interfaces.dsICExprEvaluatedEventData;
import com.ti.xpcom.interfaces.dsICallStack;
import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsIExpressionAutoComplete;
import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsILValue;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsISymbolManager;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionFacet implements dsIExpressionEvaluation {

	private static final Pattern TOKEN = Pattern.compile("\\s*(0[xX][0-9a-fA-F]+|[0-9]+|[A-Za-z_]\\w*"
			+ "|\"(?:\\\\.|[^\"\\\\])*\"|<<|>>|<=|>=|==|!=|[-+*/%&|^~()=<>,])");
	private static final Pattern FRAGMENT = Pattern.compile("[A-Za-z_]\\w*$");
	/** The binary operators, from the lowest precedence up. */
	private static final String[][] OPERATORS = { { "|" }, { "^" }, { "&" }, { "==", "!=" },
			{ "<", ">", "<=", ">=" }, { "<<", ">>" }, { "+", "-" }, { "*", "/", "%" } };

	private final Cpu cpu;

	ExpressionFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	/** Why an evaluation failed. */
	static class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Failure(String message) {
			super(message);
		}
	}

	/**
	 * Fails unless the CPU may be accessed (see Cpu.ready).
	 */
	static void ready(Cpu cpu, String operation) {
		String refusal = cpu.refusal(operation);
		if (null != refusal)
			throw new Failure(refusal);
	}

	private SymbolFacet symbols() {
		return (SymbolFacet) cpu.queryInterface(dsISymbolManager.DSISYMBOLMANAGER_IID);
	}

	private dsICancelable answer(final Evaluation evaluation, final dsIObjectEventCallback callback) {
		cpu.whenHalted(() -> {
			evaluation.run();
			if (null != callback)
				callback.onEvent(evaluation);
		});
		return new Cpu.Finished();
	}

	@Override
	public dsICancelable requestCExprEval(String expression, boolean sideEffect, boolean extendedWindow,
			dsIObjectEventCallback callback) {
		return answer(new Evaluation(expression), callback);
	}

	@Override
	public dsICancelable requestCExprEvalOnStackFrame(String expression, dsITargetData fp, dsITargetData pc,
			boolean sideEffect, dsIObjectEventCallback callback) {
		Evaluation evaluation = new Evaluation(expression);
		evaluation.fp = fp;
		evaluation.pc = pc;
		return answer(evaluation, callback);
	}

	@Override
	public dsICancelable requestCExprEvalOnCallFrame(String expression, dsICallStack callStack, int level,
			boolean sideEffect, dsIObjectEventCallback callback) {
		Evaluation evaluation = new Evaluation(expression);
		evaluation.useCallFrame = true;
		evaluation.callStack = callStack;
		evaluation.frame = level;
		return answer(evaluation, callback);
	}

	@Override
	public String cEvalErrorMessage(short errorCode) {
		return cpu.cEvalErrorMessage(errorCode);
	}

	/** The symbol and register names that complete the identifier at the end of the text. */
	private List<String> completions(String text) {
		Matcher fragment = FRAGMENT.matcher(text);
		String start = fragment.find() ? fragment.group() : "";
		List<String> names = new ArrayList<String>();
		for (SymbolPackageStandIn.SymbolFile file : symbols().files)
			names.addAll(file.program.symbols.keySet());
		names.addAll(cpu.registers.keySet());
		List<String> found = new ArrayList<String>();
		for (String name : names)
			if (name.startsWith(start) && !found.contains(name))
				found.add(name);
		return found;
	}

	private static String before(String text) {
		return FRAGMENT.matcher(text).replaceFirst("");
	}

	@Override
	public dsIExpressionAutoComplete autoComplete(final String partial) {
		final List<String> found = completions(partial);
		return new dsIExpressionAutoComplete() {
			@Override
			public nsISupports queryInterface(String iid) {
				return DSIEXPRESSIONAUTOCOMPLETE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
			}

			@Override
			public long size() {
				return found.size();
			}

			@Override
			public String getSelection(int index) {
				return found.get(index);
			}

			@Override
			public String getReplacedText(int index) {
				return before(partial) + found.get(index);
			}
		};
	}

	/**
	 * completions[0] receives the names and count[0] their number; the text before the identifier
	 * is returned.
	 */
	@Override
	public String greedyAutoComplete(String partial, long[] count, String[][] completions) {
		completions[0] = completions(partial).toArray(new String[0]);
		count[0] = completions[0].length;
		return before(partial);
	}

	/** A value, with the register or DATA address it was read from. */
	private static class Value {
		final TargetData data;
		String register = null;
		long address = -1;

		Value(TargetData data) {
			this.data = data;
		}

		Value(short type, long value) {
			this(new TargetData(type, value));
		}
	}

	/** One evaluation and its answer. */
	private class Evaluation implements dsICExprEvaluatedEventData {
		final String expression;
		dsITargetData fp = null, pc = null;
		boolean useCallFrame = false;
		dsICallStack callStack = null;
		int frame = 0;
		private final List<String> tokens = new ArrayList<String>();
		private int next = 0;
		private Value result = null;
		private String error = "";
		private boolean ready = false;
		private boolean targetRead, targetWrite, gelRead, gelWrite, symbolLookup, registerLookup, functionEvaluated;

		Evaluation(String expression) {
			this.expression = expression;
		}

		void run() {
			try {
				Matcher token = TOKEN.matcher(expression);
				for (int at = 0; at < expression.length() && !expression.substring(at).trim().isEmpty(); at = token.end()) {
					if (!token.region(at, expression.length()).lookingAt())
						throw new Failure("Syntax error at \"" + expression.substring(at).trim() + "\"");
					tokens.add(token.group(1));
				}
				Value value = assignment();
				if (next < tokens.size())
					throw syntax();
				result = value;
			} catch (Failure e) {
				error = e.getMessage();
			} catch (Memory.TargetError e) {
				error = cpu.path + ": " + e.getMessage();
			} catch (ArithmeticException e) {
				error = "Division by zero";
			}
		}

		private Failure syntax() {
			return new Failure("Syntax error at " + (next < tokens.size() ? "\"" + tokens.get(next) + "\"" : "the end"));
		}

		private String peek() {
			return next < tokens.size() ? tokens.get(next) : "";
		}

		private boolean take(String token) {
			if (!peek().equals(token))
				return false;
			next++;
			return true;
		}

		private void target() {
			if (!ready)
				ready(cpu, "evaluate");
			ready = true;
		}

		private Value assignment() {
			Value left = binary(0);
			if (!take("="))
				return left;
			long value = assignment().data.toLongLong();
			if (null != left.register) {
				target();
				cpu.setRegister(left.register, value);
			} else if (left.address >= 0) {
				target();
				cpu.memory.writeValue(Cpu.DATA, left.address, 4, value);
			} else {
				throw new Failure("The left side of = is not an lvalue");
			}
			targetWrite = true;
			Value assigned = new Value(left.data.getType(), value);
			assigned.register = left.register;
			assigned.address = left.address;
			return assigned;
		}

		private Value binary(int level) {
			if (OPERATORS.length == level)
				return unary();
			Value left = binary(level + 1);
			for (String operator; Arrays.asList(OPERATORS[level]).contains(operator = peek());) {
				next++;
				left = new Value(apply(operator, left.data, binary(level + 1).data));
			}
			return left;
		}

		private TargetData apply(String operator, TargetData a, TargetData b) {
			switch (operator) {
			case "+": return TargetData.of(a.plus(b));
			case "-": return TargetData.of(a.minus(b));
			case "*": return TargetData.of(a.multiply(b));
			case "/": return TargetData.of(a.divide(b));
			case "%": return TargetData.of(a.modulus(b));
			case "<<": return TargetData.of(a.shiftLeft(b));
			case ">>": return TargetData.of(a.shiftRight(b));
			case "&": return TargetData.of(a.and(b));
			case "|": return TargetData.of(a.or(b));
			case "^": return TargetData.of(a.xor(b));
			case "==": return truth(a.equal(b));
			case "!=": return truth(a.notEqual(b));
			case "<": return truth(a.lessThan(b));
			case ">": return truth(a.greaterThan(b));
			case "<=": return truth(a.lessEq(b));
			default: return truth(a.greaterEq(b));
			}
		}

		private TargetData truth(boolean value) {
			return new TargetData(dsITargetData.enumDSP_INT, value ? 1 : 0);
		}

		private Value unary() {
			if (take("-"))
				return new Value(TargetData.of(unary().data.negate()));
			if (take("~"))
				return new Value(TargetData.of(unary().data.complement()));
			if (take("*"))
				return word(unary().data.toLongLong());
			if (take("&")) {
				SymbolPackageStandIn.Info symbol = symbols().symbol(peek());
				if (null == symbol)
					throw new Failure("Cannot take the address of " + (peek().isEmpty() ? "nothing" : peek()));
				next++;
				symbolLookup = true;
				return new Value(dsITargetData.enumDSP_POINTER, symbol.start());
			}
			return primary();
		}

		private Value primary() {
			String token = peek();
			if (take("(")) {
				Value value = assignment();
				if (!take(")"))
					throw syntax();
				return value;
			}
			if (token.matches("[0-9].*")) {
				next++;
				try {
					long value = Long.decode(token);
					return new Value(value <= Integer.MAX_VALUE ? dsITargetData.enumDSP_INT
							: value <= 0xffffffffL ? dsITargetData.enumDSP_UINT : dsITargetData.enumDSP_LONGLONG, value);
				} catch (NumberFormatException e) {
					next--;
					throw syntax();
				}
			}
			if (!token.matches("[A-Za-z_]\\w*"))
				throw syntax();
			next++;
			if (take("("))
				return call(token);
			SymbolPackageStandIn.Info symbol = symbols().symbol(token);
			if (null != symbol) {
				symbolLookup = true;
				return symbol.symbol.isFunction() ? new Value(dsITargetData.enumDSP_POINTER, symbol.start())
						: word(symbol.start());
			}
			if (cpu.registers.containsKey(token)) {
				registerLookup = true;
				target();
				targetRead = true;
				Value value = new Value(dsITargetData.enumDSP_UINT, cpu.register(token));
				value.register = token;
				return value;
			}
			throw new Failure("Identifier not found: " + token);
		}

		/** The int word at the DATA address. */
		private Value word(long address) {
			target();
			targetRead = true;
			Value value = new Value(dsITargetData.enumDSP_INT, cpu.memory.readValue(Cpu.DATA, address, 4));
			value.address = address;
			return value;
		}

		private Value call(String name) {
			List<Object> arguments = new ArrayList<Object>();
			if (!take(")")) {
				do {
					String token = peek();
					if (token.startsWith("\"")) {
						next++;
						arguments.add(token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1"));
					} else {
						arguments.add(assignment().data.toLongLong());
					}
				} while (take(","));
				if (!take(")"))
					throw syntax();
			}
			functionEvaluated = true;
			try {
				gel(name, arguments);
			} catch (IndexOutOfBoundsException | ClassCastException e) {
				throw new Failure("Wrong arguments to " + name);
			}
			return new Value(dsITargetData.enumDSP_INT, 0);
		}

		private String text(List<Object> arguments, int index) {
			return (String) arguments.get(index);
		}

		private long number(List<Object> arguments, int index) {
			return (Long) arguments.get(index);
		}

		private void gel(String name, List<Object> arguments) {
			SymbolFacet symbols = symbols();
			switch (name) {
			case "GEL_Load":
				symbols.load(text(arguments, 0), true, true);
				break;
			case "GEL_Reload":
				symbols.reload();
				break;
			case "GEL_LoadProgramOnly":
				symbols.load(text(arguments, 0), true, false);
				break;
			case "GEL_VerifyProgram":
				symbols.verify(text(arguments, 0));
				break;
			case "GEL_SymbolLoad":
			case "GEL_SymbolAdd":
				symbols.add(symbols.files, text(arguments, 0), 0, 0, false, text(arguments, 3), name.equals("GEL_SymbolLoad"));
				break;
			case "GEL_SymbolLoadRel":
			case "GEL_SymbolAddRel":
			case "GEL_SymbolLoadOffset":
			case "GEL_SymbolAddOffset":
				symbols.add(symbols.files, text(arguments, 0), number(arguments, 1), number(arguments, 2),
						name.endsWith("Rel"), text(arguments, 5), name.startsWith("GEL_SymbolLoad"));
				break;
			case "GEL_SymbolRemove":
				if (!symbols.remove(symbols.files, text(arguments, 0)))
					throw new Failure(text(arguments, 0) + ": no such symbol file");
				break;
			case "GEL_UnloadAllSymbols":
				symbols.files.clear();
				break;
			case "GEL_LoadBin":
				symbols.loadBin(text(arguments, 0), number(arguments, 1));
				break;
			case "GEL_VerifyBinProgram":
				symbols.verifyBin(text(arguments, 0), number(arguments, 1));
				break;
			case "GEL_SetSemihostingMainArgs":
				cpu.mainArgs = text(arguments, 0);
				break;
			case "GEL_SystemSaveRegisters":
				saveRegisters(text(arguments, 0), arguments.subList(2, arguments.size()));
				break;
			default:
				throw new Failure("Function not found: " + name);
			}
			if (name.startsWith("GEL_Verify"))
				gelRead = true;
			else
				gelWrite = true;
		}

		/** Writes a line "NAME = 0xVALUE" for each register of the groups (see RegisterFacet). */
		private void saveRegisters(String file, List<Object> groups) {
			target();
			targetRead = true;
			StringBuilder text = new StringBuilder();
			for (Object group : groups) {
				List<String> registers = RegisterFacet.registersOf(cpu, (String) group);
				if (registers.isEmpty())
					throw new Failure("No register group " + group);
				for (String register : registers)
					text.append(String.format("%s = 0x%08X%n", register, cpu.register(register)));
			}
			try {
				Files.writeString(new File(file).toPath(), text);
			} catch (IOException e) {
				throw new Failure(file + ": cannot write the file");
			}
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSICEXPREVALUATEDEVENTDATA_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public String getExpression() {
			return expression;
		}

		@Override
		public dsILValue getLValue() {
			LValueStandIn lvalue = new LValueStandIn(expression, null == result ? dsITargetData.enumDSP_INT
					: result.data.getType(), null == result ? null : result.data, null == result ? null
					: null != result.register ? result.register
					: result.address >= 0 ? String.format("DATA 0x%X", result.address) : null);
			lvalue.targetRead = targetRead;
			lvalue.targetWrite = targetWrite;
			lvalue.symbolLookup = symbolLookup;
			lvalue.registerLookup = registerLookup;
			lvalue.functionEvaluated = functionEvaluated;
			return lvalue;
		}

		@Override
		public dsITargetData getTargetData() {
			return null == result ? null : result.data;
		}

		@Override
		public boolean hasFPandPC() {
			return null != fp;
		}

		@Override
		public dsITargetData getFP() {
			return fp;
		}

		@Override
		public dsITargetData getPC() {
			return pc;
		}

		@Override
		public boolean useCallFrame() {
			return useCallFrame;
		}

		@Override
		public boolean matchCallFrame(dsICallStack stack, int level) {
			return useCallFrame && stack == callStack && level == frame;
		}

		@Override
		public short getErrorCode() {
			return (short) (error.isEmpty() ? 0 : 1);
		}

		@Override
		public boolean accessedTarget() {
			return targetRead || targetWrite;
		}

		@Override
		public boolean accessedTargetRead() {
			return targetRead;
		}

		@Override
		public boolean accessedTargetWrite() {
			return targetWrite;
		}

		@Override
		public boolean accessedGELRead() {
			return gelRead;
		}

		@Override
		public boolean accessedGELWrite() {
			return gelWrite;
		}

		@Override
		public String getErrorMessage() {
			return error;
		}
	}
}
