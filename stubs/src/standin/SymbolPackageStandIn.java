/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a symbol package, the
 * symbols of a list of symbol files. A symbol file is a program (standin.Program) whose code and
 * data symbols are moved by an offset each. Its functions (PROGRAM page), globals (the data
 * symbols, DATA page), sections (.text and .data of each file), source files and lines come from
 * the programs, and so do the loops of the functions; the programs have no labels, types, locals or
 * parameters. End addresses are those of the last byte.
 */
package standin;

import com.ti.xpcom.interfaces.dsIBuildAttributeVendor;
import com.ti.xpcom.interfaces.dsIFileInfo;
import com.ti.xpcom.interfaces.dsIFunctionInfo;
import com.ti.xpcom.interfaces.dsIFunctionInfoList;
import com.ti.xpcom.interfaces.dsILValue;
import com.ti.xpcom.interfaces.dsILineInfo;
import com.ti.xpcom.interfaces.dsILoopInfo;
import com.ti.xpcom.interfaces.dsISectionInfo;
import com.ti.xpcom.interfaces.dsISourceFileName;
import com.ti.xpcom.interfaces.dsISymbolInfo;
import com.ti.xpcom.interfaces.dsISymbolInfoList;
import com.ti.xpcom.interfaces.dsISymbolPackage;
import com.ti.xpcom.interfaces.dsISymbolSearchResults;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.dsIType;
import com.ti.xpcom.interfaces.dsIValue;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SymbolPackageStandIn implements dsISymbolPackage {

	/** The symbols of a program, its code moved by codeOffset and its data by dataOffset. */
	static class SymbolFile {
		final Program program;
		final long codeOffset, dataOffset;
		final String context;

		SymbolFile(Program program, long codeOffset, long dataOffset, String context) {
			this.program = program;
			this.codeOffset = codeOffset;
			this.dataOffset = dataOffset;
			this.context = context;
		}

		long address(Program.Symbol symbol) {
			return symbol.address + (symbol.isFunction() ? codeOffset : dataOffset);
		}
	}

	private final SymbolFacet facet;
	final List<SymbolFile> files;

	SymbolPackageStandIn(SymbolFacet facet, List<SymbolFile> files) {
		this.facet = facet;
		this.files = files;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSISYMBOLPACKAGE_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	static boolean sameFile(String a, String b) {
		return new File(a).getName().equals(new File(b).getName());
	}

	/** The symbols of the page (all of them for -1), in file order. */
	private List<Info> symbols(int page) {
		List<Info> found = new ArrayList<Info>();
		for (SymbolFile file : files)
			for (Program.Symbol symbol : file.program.symbols.values())
				if (-1 == page || symbol.page == page)
					found.add(new Info(file, symbol));
		return found;
	}

	/** The first symbol of the name on the page (any for -1), null when there is none. */
	Info named(int page, String name) {
		for (Info info : symbols(page))
			if (info.symbol.name.equals(name))
				return info;
		return null;
	}

	private Set<String> sourceFiles() {
		Set<String> names = new LinkedHashSet<String>();
		for (SymbolFile file : files)
			for (Program.Line line : file.program.lines)
				names.add(line.file);
		return names;
	}

	@Override
	public dsILValue lookupLValue(String expression) {
		Info info = named(-1, expression);
		return null == info ? null : info.getLValue();
	}

	@Override
	public int getNumFiles() {
		return sourceFiles().size();
	}

	@Override
	public dsIFileInfo getFileInfo(int index) {
		return new Found(new ArrayList<Object>(sourceFiles()).subList(index, index + 1));
	}

	@Override
	public int getNumFunctions() {
		return symbols(Cpu.PROGRAM).size();
	}

	@Override
	public dsIFunctionInfo getFunctionInfo(int index) {
		return symbols(Cpu.PROGRAM).get(index);
	}

	@Override
	public int getNumGlobals() {
		return symbols(Cpu.DATA).size();
	}

	@Override
	public dsISymbolInfo getGlobalInfo(int index) {
		return symbols(Cpu.DATA).get(index);
	}

	@Override
	public int getNumLabels() {
		return 0;
	}

	@Override
	public dsISymbolInfo getLabelInfo(int index) {
		return null;
	}

	@Override
	public int getNumTypes() {
		return 0;
	}

	@Override
	public dsIType getTypeInformation(int index) {
		return null;
	}

	@Override
	public dsIFunctionInfo lookupFunctionName(String name) {
		return named(Cpu.PROGRAM, name);
	}

	@Override
	public dsIFunctionInfo lookupFunctionAddress(int address) {
		for (Info info : symbols(Cpu.PROGRAM))
			if (info.holds(address))
				return info;
		return null;
	}

	@Override
	public dsIFunctionInfo lookupFunctionByLine(String fileName, int line) {
		for (Info info : symbols(Cpu.PROGRAM))
			for (Program.Line found : info.lines())
				if (found.number == line && sameFile(found.file, fileName))
					return info;
		return null;
	}

	@Override
	public dsIFileInfo lookupFileName(String fileName) {
		for (String name : sourceFiles())
			if (sameFile(name, fileName))
				return new Found(Collections.<Object>singletonList(name));
		return null;
	}

	@Override
	public dsISymbolInfo lookupGlobalName(String name) {
		return named(Cpu.DATA, name);
	}

	@Override
	public dsISymbolInfo[] lookupGlobals(String name, long[] count) {
		List<Info> found = new ArrayList<Info>();
		for (Info info : symbols(Cpu.DATA))
			if (info.symbol.name.equals(name))
				found.add(info);
		count[0] = found.size();
		return found.toArray(new dsISymbolInfo[0]);
	}

	@Override
	public dsISymbolInfo lookupLabelName(String name) {
		return null;
	}

	/**
	 * Adds a symbol file, its code placed at codeStart and its data at dataStart.
	 */
	@Override
	public void symbolAdd(String fileName, int codeStart, int dataStart) {
		try {
			facet.add(files, fileName, codeStart, dataStart, true, "", false);
		} catch (ExpressionFacet.Failure e) {
			facet.cpu.messages.error.fire(e.getMessage());
		}
	}

	@Override
	public void symbolRemove(String fileName) {
		if (!facet.remove(files, fileName))
			facet.cpu.messages.error.fire(fileName + ": no such symbol file");
	}

	@Override
	public int getNumSymbolFiles() {
		return files.size();
	}

	@Override
	public String getSymbolFileName(int index) {
		return files.get(index).program.file;
	}

	@Override
	public dsISymbolPackage getSymbolFileSymbolPackage(int index) {
		return new SymbolPackageStandIn(facet, new CopyOnWriteArrayList<SymbolFile>(files.subList(index, index + 1)));
	}

	@Override
	public void showSection(String fileName, String sectionName, int address, int page) {
	}

	@Override
	public void hideSection(String fileName, String sectionName) {
	}

	@Override
	public int getNumSections() {
		return 2 * files.size();
	}

	@Override
	public dsISectionInfo getSectionInfo(int index) {
		return new Section(files.get(index / 2), index % 2);
	}

	@Override
	public int getNumLoadSections() {
		return getNumSections();
	}

	@Override
	public dsISectionInfo getLoadSectionInfo(int index) {
		return getSectionInfo(index);
	}

	@Override
	public void addSymbolFile(String fileName) {
		try {
			facet.add(files, fileName, 0, 0, false, "", false);
		} catch (ExpressionFacet.Failure e) {
			facet.cpu.messages.error.fire(e.getMessage());
		}
	}

	@Override
	public void showSectionItem(String fileName, int sectionNumber, int address, int page) {
	}

	@Override
	public void hideSectionItem(String fileName, int sectionNumber) {
	}

	/**
	 * The symbol of the page whose range holds the address (starts at it, for an exact match);
	 * offset[0] receives the address's distance from its start.
	 */
	@Override
	public dsISymbolInfo lookupSymbol(int address, int page, boolean exactMatch, int[] offset) {
		for (Info info : symbols(page))
			if (exactMatch ? info.start() == address : info.holds(address)) {
				offset[0] = (int) (address - info.start());
				return info;
			}
		return null;
	}

	/**
	 * The symbols of the page whose ranges meet start..end (the caller's argument order).
	 */
	@Override
	public dsISymbolInfoList lookupSymbols(int start, int end, int page) {
		List<Object> found = new ArrayList<Object>();
		for (Info info : symbols(page))
			if (info.start() <= end && start < info.start() + info.symbol.size)
				found.add(info);
		return new Found(found);
	}

	@Override
	public int getNumTypedefs() {
		return 0;
	}

	@Override
	public dsIType getTypedef(int index) {
		return null;
	}

	@Override
	public dsIBuildAttributeVendor lookupBuildAttributeVendor(String vendorName, long length, byte[] data) {
		return null;
	}

	/**
	 * The functions (type 0), globals (1) and source files (3) whose names match the pattern (the
	 * caller's argument order): a regular expression, or with * and ? as wildcards when
	 * eclipseStyle; names with $ or __ are left out when asked.
	 */
	@Override
	public dsISymbolSearchResults search(String pattern, boolean eclipseStyle, boolean hideDollarSigns,
			boolean hideDoubleUnderscores, long typeCount, long[] types) {
		String regex = eclipseStyle ? "\\Q" + pattern.replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q") + "\\E" : pattern;
		List<String> names = new ArrayList<String>();
		for (long type : types) {
			if (0 == type || 1 == type)
				for (Info info : symbols(0 == type ? Cpu.PROGRAM : Cpu.DATA))
					names.add(info.symbol.name);
			if (3 == type)
				names.addAll(sourceFiles());
		}
		List<Object> found = new ArrayList<Object>();
		for (String name : names)
			if (name.matches(regex) && !(hideDollarSigns && name.contains("$"))
					&& !(hideDoubleUnderscores && name.contains("__")))
				found.add(name);
		return new Found(found);
	}

	@Override
	public dsIFunctionInfoList lookupFunctionsByName(String name) {
		List<Object> found = new ArrayList<Object>();
		for (Info info : symbols(Cpu.PROGRAM))
			if (info.symbol.name.equals(name))
				found.add(info);
		return new Found(found);
	}

	/** What a lookup found: a function list, a symbol list, search results or a source file. */
	static class Found implements dsIFunctionInfoList, dsISymbolInfoList, dsISymbolSearchResults, dsIFileInfo {
		final List<Object> items;

		Found(List<Object> items) {
			this.items = items;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return this;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public dsIFunctionInfo item(int index) {
			return (dsIFunctionInfo) items.get(index);
		}
	}

	/** A symbol of a symbol file; a function is its own function info. */
	static class Info implements dsISymbolInfo, dsIFunctionInfo {
		final SymbolFile file;
		final Program.Symbol symbol;

		Info(SymbolFile file, Program.Symbol symbol) {
			this.file = file;
			this.symbol = symbol;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSISYMBOLINFO_IID.equals(iid) || (symbol.isFunction() && DSIFUNCTIONINFO_IID.equals(iid))
					|| NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Info && ((Info) other).file == file && ((Info) other).symbol == symbol;
		}

		@Override
		public int hashCode() {
			return symbol.hashCode();
		}

		long start() {
			return file.address(symbol);
		}

		boolean holds(long address) {
			return start() <= address && address < start() + symbol.size;
		}

		/** The source lines of a function. */
		List<Program.Line> lines() {
			List<Program.Line> lines = new ArrayList<Program.Line>();
			for (Program.Line line : file.program.lines)
				if (symbol.isFunction() && symbol.address <= line.address && line.address < symbol.address + symbol.size)
					lines.add(line);
			return lines;
		}

		private dsIValue address(long address) {
			return new LValueStandIn.Part(new TargetData(dsITargetData.enumDSP_POINTER, address));
		}

		@Override
		public String getName() {
			return symbol.name;
		}

		@Override
		public String getMangledName() {
			return symbol.name;
		}

		@Override
		public dsILValue getLValue() {
			return new LValueStandIn(symbol.name, symbol.isFunction() ? dsITargetData.enumDSP_POINTER
					: dsITargetData.enumDSP_INT, null, Memory.PAGES[symbol.page] + String.format(" 0x%X", start()));
		}

		@Override
		public dsISectionInfo getSection() {
			return new Section(file, symbol.isFunction() ? 0 : 1);
		}

		@Override
		public int isRegisterSymbol(boolean[] isRegister) {
			isRegister[0] = false;
			return 0;
		}

		@Override
		public dsISourceFileName getSourceFileName() {
			return null;
		}

		@Override
		public String getSignature() {
			return symbol.name;
		}

		@Override
		public String getFileName() {
			List<Program.Line> lines = lines();
			return lines.isEmpty() ? "" : lines.get(0).file;
		}

		@Override
		public String getFullFileName() {
			return getFileName();
		}

		@Override
		public dsIValue getPhysicalStartAddress() {
			return address(start());
		}

		@Override
		public dsIValue getPhysicalEndAddress() {
			return address(start() + symbol.size - 1);
		}

		@Override
		public dsIValue getLogicalStartAddress() {
			return getPhysicalStartAddress();
		}

		@Override
		public dsIValue getLogicalEndAddress() {
			return getPhysicalEndAddress();
		}

		@Override
		public int getNumLocals() {
			return 0;
		}

		@Override
		public int getNumLocalsByAddress(dsITargetData address) {
			return 0;
		}

		@Override
		public void getLocalInfo(int index, dsISymbolInfo[] result) {
			result[0] = null;
		}

		@Override
		public void getLocalInfoByAddress(int index, dsITargetData address, dsISymbolInfo[] result) {
			result[0] = null;
		}

		@Override
		public int getStartLine() {
			int start = Integer.MAX_VALUE;
			for (Program.Line line : lines())
				start = Math.min(start, line.number);
			return Integer.MAX_VALUE == start ? 0 : start;
		}

		@Override
		public int getEndLine() {
			int end = 0;
			for (Program.Line line : lines())
				end = Math.max(end, line.number);
			return end;
		}

		@Override
		public int getNumParameters() {
			return 0;
		}

		@Override
		public dsISymbolInfo getParameter(int index) {
			return null;
		}

		@Override
		public String getReturnType() {
			return "";
		}

		/** The loops of a function. */
		List<Program.Loop> loops() {
			List<Program.Loop> loops = new ArrayList<Program.Loop>();
			for (Program.Loop loop : file.program.loops)
				if (loop.function == symbol)
					loops.add(loop);
			return loops;
		}

		@Override
		public int getNumLoops() {
			return loops().size();
		}

		@Override
		public dsILoopInfo getLoop(int index) {
			return new Loop(this, loops().get(index));
		}

		@Override
		public int getNumCategories() {
			return 0;
		}

		@Override
		public String getCategory(int index) {
			return null;
		}

		@Override
		public dsIType getReturnType2() {
			return null;
		}

		@Override
		public boolean getIsVeneer() {
			return false;
		}

		@Override
		public boolean getIsTrampoline() {
			return false;
		}

		@Override
		public boolean getIsAssembly() {
			return false;
		}

		@Override
		public String getSymbolFileName() {
			return file.program.file;
		}

		@Override
		public boolean findSourceLineByAddress(int address, String[] fileName, int[] line) {
			Program.Line found = holds(address) ? file.program.lineAt(address - file.codeOffset) : null;
			if (null == found)
				return false;
			fileName[0] = found.file;
			line[0] = found.number;
			return true;
		}

		@Override
		public boolean getHasMinimalDebugInfo() {
			return lines().isEmpty();
		}

		@Override
		public dsILineInfo getStaticLineInfo() {
			return new Lines(this);
		}

		@Override
		public boolean getIsInlined() {
			return false;
		}
	}

	/** The source lines of a function, each up to the next or to the function's end. */
	static class Lines implements dsILineInfo {
		private final Info function;
		private final List<Program.Line> lines;

		Lines(Info function) {
			this.function = function;
			this.lines = function.lines();
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSILINEINFO_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public int getNumLineEntries() {
			return lines.size();
		}

		@Override
		public int getLineNum(int index) {
			return lines.get(index).number;
		}

		@Override
		public long getBeginAddress(int index) {
			return lines.get(index).address + function.file.codeOffset;
		}

		@Override
		public long getEndAddress(int index) {
			return (index + 1 < lines.size() ? getBeginAddress(index + 1)
					: function.start() + function.symbol.size) - 1;
		}

		@Override
		public dsISourceFileName getSourceFileName(int index) {
			return null;
		}

		@Override
		public String getFileName(int index) {
			return lines.get(index).file;
		}

		@Override
		public long[] getBeginEndAddressPairs(int index, long[] count) {
			count[0] = 1;
			return new long[] { getBeginAddress(index), getEndAddress(index) };
		}

		@Override
		public int[] lookupAddressesByLine(int line, String fileName, long[] count) {
			int[] addresses = new int[lines.size()];
			int n = 0;
			for (int i = 0; i < lines.size(); i++)
				if (lines.get(i).number == line && sameFile(lines.get(i).file, fileName))
					addresses[n++] = (int) getBeginAddress(i);
			count[0] = n;
			return Arrays.copyOf(addresses, n);
		}

		@Override
		public boolean lookupAddressByLineAndFile(int line, String fileName, int[] address) {
			long[] count = new long[1];
			int[] found = lookupAddressesByLine(line, fileName, count);
			if (0 == found.length)
				return false;
			address[0] = found[0];
			return true;
		}

		@Override
		public boolean lookupAddressByLine(int line, int[] address) {
			for (int i = 0; i < lines.size(); i++)
				if (lines.get(i).number == line) {
					address[0] = (int) getBeginAddress(i);
					return true;
				}
			return false;
		}

		@Override
		public boolean lookupLineByAddress(long address, int[] line) {
			for (int i = 0; i < lines.size(); i++)
				if (getBeginAddress(i) <= address && address <= getEndAddress(i)) {
					line[0] = lines.get(i).number;
					return true;
				}
			return false;
		}
	}

	/**
	 * A loop of a function, named by its kind, with no nested loops. Its one address range runs from
	 * the first to the last byte of the instructions of its lines; it has none when they have none.
	 */
	static class Loop implements dsILoopInfo {
		private final Program.Loop loop;
		private long start = Long.MAX_VALUE;
		private long end = -1;

		Loop(Info function, Program.Loop loop) {
			this.loop = loop;
			Lines lines = new Lines(function);
			for (int i = 0; i < lines.getNumLineEntries(); i++)
				if (sameFile(lines.getFileName(i), loop.file) && loop.first <= lines.getLineNum(i)
						&& lines.getLineNum(i) <= loop.last) {
					start = Math.min(start, lines.getBeginAddress(i));
					end = Math.max(end, lines.getEndAddress(i));
				}
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSILOOPINFO_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public String getLoopName() {
			return loop.kind;
		}

		@Override
		public dsISourceFileName getStartSourceFileName() {
			return null;
		}

		@Override
		public dsISourceFileName getEndSourceFileName() {
			return null;
		}

		@Override
		public String getStartFileName() {
			return loop.file;
		}

		@Override
		public String getEndFileName() {
			return loop.file;
		}

		@Override
		public int getStartLine() {
			return loop.first;
		}

		@Override
		public int getEndLine() {
			return loop.last;
		}

		@Override
		public int getNumNestedLoops() {
			return 0;
		}

		@Override
		public int getNumRanges() {
			return end < 0 ? 0 : 1;
		}

		@Override
		public int getRangeStartAddress(int index) {
			return (int) start;
		}

		@Override
		public int getRangeEndAddress(int index) {
			return (int) end;
		}

		@Override
		public dsILoopInfo getNestedLoop(int index) {
			return null;
		}
	}

	/** Section 0 (.text) or 1 (.data) of a symbol file, at its file's offset. */
	static class Section implements dsISectionInfo {
		private final SymbolFile file;
		private final int number;
		private final Program.Section section;

		Section(SymbolFile file, int number) {
			this.file = file;
			this.number = number;
			this.section = 0 == number ? file.program.text : file.program.data;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			return DSISECTIONINFO_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
		}

		@Override
		public String getName() {
			return section.name;
		}

		@Override
		public int getNumber() {
			return number;
		}

		@Override
		public int getLength() {
			return section.data().length;
		}

		@Override
		public int getOverlayRunPage() {
			return section.page;
		}

		@Override
		public int getLoadLocation() {
			return 0 == getLength() ? 0 : (int) (section.address + (0 == number ? file.codeOffset : file.dataOffset));
		}

		@Override
		public int getRunLocation() {
			return getLoadLocation();
		}

		@Override
		public boolean getIsCodeSection() {
			return Cpu.PROGRAM == section.page;
		}

		@Override
		public boolean getIsDataSection() {
			return Cpu.DATA == section.page;
		}

		/**
		 * The bytes from offset on, at most length of them.
		 */
		@Override
		public byte[] getData(int offset, long length, long[] count) {
			byte[] data = section.data();
			int from = Math.min(offset, data.length);
			byte[] part = Arrays.copyOfRange(data, from, (int) Math.min(data.length, from + length));
			count[0] = part.length;
			return part;
		}
	}
}
