/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a program for its
 * simulated CPUs, read from a plain text file of the stand-in's own and assembled for the CPU that
 * loads it (its instruction size and byte order). One statement a line; # starts a comment:
 *
 *   data NAME ADDRESS "TEXT"      a zero-terminated string at ADDRESS of the DATA page (\n allowed)
 *   data NAME ADDRESS word VALUE  a 32-bit word at ADDRESS of the DATA page
 *   function NAME [ADDRESS]       a function of the PROGRAM page, at ADDRESS or after the previous code
 *   line FILE NUMBER              the next instruction is source line NUMBER of FILE
 *   loop KIND FILE FIRST LAST     a loop (KIND: for, while, ...) of the function over lines FIRST to
 *                                 LAST of FILE; its addresses are those of the lines' instructions
 *   MNEMONIC [OPERAND]            an instruction (see Cpu); the operand is a number or a symbol
 *
 * The program starts at main, else at its first function. Its sections are .text (the code) and
 * .data (the data); its symbols are the functions and the data.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Program {

	static final List<String> MNEMONICS = Arrays.asList("NOP", "HALT", "CALL", "RET", "JMP", "PUTS", "EPUTS", "INCM");

	static class Symbol {
		final String name;
		final int page;
		final long address;
		long size;

		Symbol(String name, int page, long address, long size) {
			this.name = name;
			this.page = page;
			this.address = address;
			this.size = size;
		}

		boolean isFunction() {
			return Cpu.PROGRAM == page;
		}
	}

	static class Line {
		final String file;
		final int number;
		final long address;

		Line(String file, int number, long address) {
			this.file = file;
			this.number = number;
			this.address = address;
		}
	}

	static class Loop {
		final Symbol function;
		final String kind;
		final String file;
		final int first, last;

		Loop(Symbol function, String kind, String file, int first, int last) {
			this.function = function;
			this.kind = kind;
			this.file = file;
			this.first = first;
			this.last = last;
		}
	}

	static class Section {
		final String name;
		final int page;
		long address = Long.MAX_VALUE;
		final Memory bytes;
		long end = 0;

		Section(String name, int page, boolean bigEndian) {
			this.name = name;
			this.page = page;
			this.bytes = new Memory(bigEndian);
		}

		void put(long at, byte[] data) {
			bytes.write(page, at, data);
			address = Math.min(address, at);
			end = Math.max(end, at + data.length);
		}

		byte[] data() {
			return address >= end ? new byte[0] : bytes.read(page, address, (int) (end - address));
		}
	}

	final String file;
	final Map<String, Symbol> symbols = new LinkedHashMap<String, Symbol>();
	final List<Line> lines = new ArrayList<Line>();
	final List<Loop> loops = new ArrayList<Loop>();
	final Section text;
	final Section data;

	/**
	 * @throws IOException when the file cannot be read or a statement is wrong
	 */
	Program(File file, int instructionSize, boolean bigEndian) throws IOException {
		this.file = file.getPath();
		text = new Section(".text", Cpu.PROGRAM, bigEndian);
		data = new Section(".data", Cpu.DATA, bigEndian);
		List<String[]> code = new ArrayList<String[]>();
		List<Long> codeAddresses = new ArrayList<Long>();
		long address = 0;
		Symbol function = null;
		int number = 0;
		for (String statement : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			number++;
			String[] words = statement.replaceAll("#.*", "").trim().split("\\s+", 4);
			try {
				switch (words[0]) {
				case "":
					break;
				case "data":
					long at = Long.decode(words[2]);
					byte[] bytes;
					if ("word".equals(words[3].split("\\s+")[0])) {
						Memory word = new Memory(bigEndian);
						word.writeValue(Cpu.DATA, 0, 4, Long.decode(words[3].split("\\s+")[1]));
						bytes = word.read(Cpu.DATA, 0, 4);
					} else {
						String string = words[3].substring(1, words[3].lastIndexOf('"')).replace("\\n", "\n") + "\0";
						bytes = string.getBytes(StandardCharsets.UTF_8);
					}
					data.put(at, bytes);
					symbols.put(words[1], new Symbol(words[1], Cpu.DATA, at, bytes.length));
					break;
				case "function":
					if (words.length > 2)
						address = Long.decode(words[2]);
					function = new Symbol(words[1], Cpu.PROGRAM, address, 0);
					symbols.put(words[1], function);
					break;
				case "line":
					lines.add(new Line(words[1], Integer.parseInt(words[2]), address));
					break;
				case "loop":
					if (null == function)
						throw new IOException("not a loop of a function");
					String[] span = words[3].split("\\s+");
					loops.add(new Loop(function, words[1], words[2], Integer.parseInt(span[0]), Integer.parseInt(span[1])));
					break;
				default:
					if (!MNEMONICS.contains(words[0].toUpperCase()) || null == function)
						throw new IOException("not an instruction of a function");
					code.add(words);
					codeAddresses.add(address);
					address += instructionSize;
					function.size += instructionSize;
				}
			} catch (RuntimeException e) {
				throw new IOException(file + ":" + number + ": cannot read \"" + statement + "\"");
			}
		}
		Memory encoded = new Memory(bigEndian);
		for (int i = 0; i < code.size(); i++) {
			String[] words = code.get(i);
			long operand = 0;
			if (words.length > 1) {
				Symbol symbol = symbols.get(words[1]);
				if (null == symbol && !words[1].matches("(0x)?[0-9a-fA-F]+"))
					throw new IOException(file + ": no symbol " + words[1]);
				operand = (null == symbol) ? Long.decode(words[1]) : symbol.address;
			}
			encoded.write(Cpu.PROGRAM, 0, new byte[] { (byte) MNEMONICS.indexOf(words[0].toUpperCase()) });
			encoded.writeValue(Cpu.PROGRAM, 1, instructionSize - 1, operand);
			text.put(codeAddresses.get(i), encoded.read(Cpu.PROGRAM, 0, instructionSize));
		}
	}

	/** Where the program starts: main, else its first function. */
	long entryPoint() {
		Symbol main = symbols.get("main");
		if (null != main)
			return main.address;
		for (Symbol symbol : symbols.values())
			if (symbol.isFunction())
				return symbol.address;
		return 0;
	}

	/** The function or data symbol whose range holds the address, null when none does. */
	Symbol symbolAt(int page, long address) {
		for (Symbol symbol : symbols.values())
			if (symbol.page == page && symbol.address <= address && address < symbol.address + symbol.size)
				return symbol;
		return null;
	}

	/** The source line of the instruction at the address, null when it has none. */
	Line lineAt(long address) {
		Line found = null;
		for (Line line : lines)
			if (line.address <= address && (null == found || line.address > found.address)
					&& symbolAt(Cpu.PROGRAM, line.address) == symbolAt(Cpu.PROGRAM, address))
				found = line;
		return found;
	}
}
