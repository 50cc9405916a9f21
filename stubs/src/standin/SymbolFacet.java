/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the symbol manager and
 * program loader of a CPU. It keeps the symbol files of the CPU's symbol package (see
 * SymbolPackageStandIn) and carries out the loads that the expression evaluator's GEL built-ins ask
 * for (see ExpressionFacet): a program file (standin.Program) into memory and its symbols in place
 * of all others, the program or the symbols alone, symbol files added and removed (placed at a
 * code and data start, or moved by a code and data offset; with a user context), a verification of
 * memory against a program, and raw bytes of a file loaded to or verified at a PROGRAM address.
 * A program is loaded once the CPU has one; loading is always possible.
 */
package standin;

import com.ti.xpcom.interfaces.dsIProgramLoader;
import com.ti.xpcom.interfaces.dsISymbolManager;
import com.ti.xpcom.interfaces.dsISymbolPackage;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SymbolFacet implements dsISymbolManager, dsIProgramLoader {

	final Cpu cpu;
	/** The symbol files of the CPU's symbol package. */
	final List<SymbolPackageStandIn.SymbolFile> files = new CopyOnWriteArrayList<SymbolPackageStandIn.SymbolFile>();
	private final SymbolPackageStandIn symbolPackage = new SymbolPackageStandIn(this, files);

	SymbolFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	@Override
	public dsISymbolPackage getSymbolPackage() {
		return symbolPackage;
	}

	/**
	 * An empty package of its own.
	 */
	@Override
	public dsISymbolPackage createOfflineSymbolPackage() {
		return new SymbolPackageStandIn(this, new CopyOnWriteArrayList<SymbolPackageStandIn.SymbolFile>());
	}

	@Override
	public boolean getCapableLoad() {
		return true;
	}

	@Override
	public boolean getIsProgramLoaded() {
		return null != cpu.program;
	}

	/**
	 * The user contexts the symbol files were loaded with.
	 */
	@Override
	public String[] getUserContexts(long[] count) {
		Set<String> contexts = new LinkedHashSet<String>();
		for (SymbolPackageStandIn.SymbolFile file : files)
			if (!file.context.isEmpty())
				contexts.add(file.context);
		count[0] = contexts.size();
		return contexts.toArray(new String[0]);
	}

	/** The symbol of the name in the symbol package, null when there is none. */
	SymbolPackageStandIn.Info symbol(String name) {
		return symbolPackage.named(-1, name);
	}

	/** The program of the file, assembled for the CPU. */
	private Program read(String file) {
		try {
			return new Program(new File(file), cpu.instructionSize, cpu.memory.bigEndian);
		} catch (NoSuchFileException e) {
			throw new ExpressionFacet.Failure(file + ": no such file");
		} catch (IOException e) {
			throw new ExpressionFacet.Failure(e.getMessage());
		}
	}

	private byte[] bytes(String file) {
		try {
			return Files.readAllBytes(new File(file).toPath());
		} catch (IOException e) {
			throw new ExpressionFacet.Failure(file + ": cannot read the file");
		}
	}

	/**
	 * The program into memory (code), its symbols in place of all others (symbols), or both.
	 */
	void load(String file, boolean code, boolean symbols) {
		Program program = read(file);
		if (code) {
			ExpressionFacet.ready(cpu, "load");
			cpu.load(program);
		}
		if (symbols) {
			files.clear();
			files.add(new SymbolPackageStandIn.SymbolFile(program, 0, 0, ""));
		}
	}

	/** Loads the last loaded program again. */
	void reload() {
		Program loaded = cpu.program;
		if (null == loaded)
			throw new ExpressionFacet.Failure(cpu.path + ": no program has been loaded");
		load(loaded.file, true, true);
	}

	/**
	 * Adds the symbols of a file to the list (in place of all others when replace), its code and
	 * data placed at the two addresses (start) or moved by them.
	 */
	void add(List<SymbolPackageStandIn.SymbolFile> to, String file, long code, long data, boolean start,
			String context, boolean replace) {
		Program program = read(file);
		if (start) {
			code -= program.text.address;
			data -= program.data.address;
		}
		if (replace)
			to.clear();
		to.add(new SymbolPackageStandIn.SymbolFile(program, code, data, context));
	}

	/** @return whether the list held a symbol file of that name */
	boolean remove(List<SymbolPackageStandIn.SymbolFile> from, String file) {
		boolean removed = false;
		for (SymbolPackageStandIn.SymbolFile symbolFile : from)
			if (new File(symbolFile.program.file).getAbsoluteFile().equals(new File(file).getAbsoluteFile()))
				removed |= from.remove(symbolFile);
		return removed;
	}

	private void verify(String file, int page, long address, byte[] expected) {
		byte[] found = cpu.memory.read(page, address, expected.length);
		for (int i = 0; i < expected.length; i++)
			if (found[i] != expected[i])
				throw new ExpressionFacet.Failure(String.format("%s: verification failed at %s 0x%X", file,
						Memory.PAGES[page], address + i));
	}

	/** Compares memory with the sections of the program. */
	void verify(String file) {
		Program program = read(file);
		ExpressionFacet.ready(cpu, "verify");
		for (Program.Section section : new Program.Section[] { program.text, program.data })
			if (section.end > 0)
				verify(file, section.page, section.address, section.data());
	}

	void loadBin(String file, long address) {
		byte[] bytes = bytes(file);
		ExpressionFacet.ready(cpu, "load");
		cpu.memory.write(Cpu.PROGRAM, address, bytes);
	}

	void verifyBin(String file, long address) {
		byte[] bytes = bytes(file);
		ExpressionFacet.ready(cpu, "verify");
		verify(file, Cpu.PROGRAM, address, bytes);
	}
}
