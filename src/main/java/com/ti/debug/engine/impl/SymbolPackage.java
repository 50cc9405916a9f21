/*
 * Adapts a wrapped XPCOM symbol package to the engine's ISymbolPackage interface. Counts and file
 * names pass straight through, while each returned info object is put in a new engine wrapper such
 * as FunctionInfo, SymbolInfo, FileInfo, SectionInfo, Type or LValue. Only
 * getSymbolFileSymbolPackage and the three-argument lookupSymbol turn a null result into null; the
 * other wrapping methods wrap whatever comes back. search converts the requested result kinds to
 * numeric codes through a fixed enum map before calling the wrapped search.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.BuildAttributeSchema;
import com.ti.debug.engine.IBuildAttributeVendor;
import com.ti.debug.engine.IFileInfo;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.ISymbolInfoList;
import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.ISymbolSearchResult;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISymbolInfo;
import com.ti.xpcom.interfaces.dsISymbolPackage;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This class implements the ISymbolPackage interface.
 * <p>
 * This implementation wraps a DSS {@link dsISymbolPackage}.
 */
class SymbolPackage extends AComparableDisposable<dsISymbolPackage> implements ISymbolPackage
{
    /**
     * This is a map for search result types. This is necessary to translate the values
     * in the enum ISymbolSearchResult.Type to their corresponding values for the XPCOM search.
     */
    private static final Map<ISymbolSearchResult.Type, Long> typeMap;
    static {
        // The EnumMap is keyed by enum constant; its codes are passed to the wrapped search
        // exactly as listed here, so each code must stay paired with its constant.
        Map<ISymbolSearchResult.Type, Long> typeMapInitializer = new EnumMap<ISymbolSearchResult.Type, Long>(ISymbolSearchResult.Type.class);
        typeMapInitializer.put(ISymbolSearchResult.Type.FUNCTION,  0L);
        typeMapInitializer.put(ISymbolSearchResult.Type.GLOBAL,    1L);
        typeMapInitializer.put(ISymbolSearchResult.Type.LABEL,     2L);
        typeMapInitializer.put(ISymbolSearchResult.Type.FILE,      3L);
        typeMapInitializer.put(ISymbolSearchResult.Type.TYPE,      4L);
        typeMapInitializer.put(ISymbolSearchResult.Type.TYPEDEF,   5L);
        // Made unmodifiable so the shared static table cannot change once class initialisation
        // ends.
        typeMap = Collections.unmodifiableMap(typeMapInitializer);
    }


    /**
     * Constructor, requires wrapping a DSS interface.
     *
     * @param wrappedSymbolPackage DSS interface to wrap (required).
     */
    SymbolPackage(dsISymbolPackage wrappedSymbolPackage)
    {
        // Stored as wrappedObject, which every method below calls into.
        super(wrappedSymbolPackage);
    }

    @Override
    public void addSymbolFile(String name)
    {
       wrappedObject.addSymbolFile(name);
    }

    @Override
    public IFunctionInfo getFunctionInfo(int funcNum)
    {
        // Every call returns a new FunctionInfo wrapper, with no null check on the wrapped result.
        return new FunctionInfo(wrappedObject.getFunctionInfo(funcNum));
    }

    @Override
    public ISymbolInfo getGlobalInfo(int globalIndex)
    {
        return new SymbolInfo(wrappedObject.getGlobalInfo(globalIndex));
    }

    @Override
    public int getNumFiles()
    {
        return wrappedObject.getNumFiles();
    }

    @Override
    public IFileInfo getFileInfo(int nFileNum)
    {
        return new FileInfo(wrappedObject.getFileInfo(nFileNum));
    }

    @Override
    public int getNumFunctions()
    {
        return wrappedObject.getNumFunctions();
    }

    @Override
    public int getNumSections()
    {
        return wrappedObject.getNumSections();
    }

    @Override
    public int getNumLoadSections()
    {
        return wrappedObject.getNumLoadSections();
    }

    @Override
    public int getNumSymbolFiles()
    {
        return wrappedObject.getNumSymbolFiles();
    }

    @Override
    public int getNumTypeDefs()
    {
        // The wrapped interface spells this getNumTypedefs, and getTypeDef below reads it through
        // getTypedef.
        return wrappedObject.getNumTypedefs();
    }

    @Override
    public ISectionInfo getSectionInfo(int nSection)
    {
        return new SectionInfo(wrappedObject.getSectionInfo(nSection));
    }

    @Override
    public ISectionInfo getLoadSectionInfo(int nSection)
    {
        // Reads through getLoadSectionInfo rather than getSectionInfo, so the index is passed to a
        // different wrapped lookup than in getSectionInfo.
        return new SectionInfo(wrappedObject.getLoadSectionInfo(nSection));
    }

    @Override
    public String getSymbolFileName(int file)
    {
        return wrappedObject.getSymbolFileName(file);
    }

    @Override
    public IType getTypeDef(int num)
    {
        // Reads typedefs through getTypedef, while getType below reads through getTypeInformation.
        return new Type(wrappedObject.getTypedef(num));
    }

    @Override
    public IFileInfo lookupFileName(String name)
    {
        return new FileInfo(wrappedObject.lookupFileName(name));
    }

    @Override
    public IFunctionInfo lookupFunctionAddress(int address)
    {
        return new FunctionInfo(wrappedObject.lookupFunctionAddress(address));
    }

    @Override
    public IFunctionInfo lookupFunctionName(String name)
    {
        return new FunctionInfo(wrappedObject.lookupFunctionName(name));
    }

    @Override
    public List<IFunctionInfo> lookupFunctionsByName(String name)
    {
        // The whole wrapped result goes into one FunctionInfoList instead of being copied element
        // by element.
        return new FunctionInfoList(wrappedObject.lookupFunctionsByName(name));
    }

    @Override
    public IFunctionInfo lookupFunctionByLine(String fileName, int line)
    {
        return new FunctionInfo(wrappedObject.lookupFunctionByLine(fileName,line));
    }

    @Override
    public ISymbolInfo lookupGlobalName(String name)
    {
        return new SymbolInfo(wrappedObject.lookupGlobalName(name));
    }

    @Override
    public Collection<ISymbolInfo> lookupGlobals(String name)
    {
        // One-element count out-parameter required by the wrapped call; the loop below uses the
        // array itself, so the count is never read.
        long[] count = new long[] { 0 };
        dsISymbolInfo[] xpcomResults = wrappedObject.lookupGlobals(name, count);
        // Results keep the wrapped array's order, one new SymbolInfo per element; an empty array
        // gives an empty Vector.
        Vector<ISymbolInfo> results = new Vector<ISymbolInfo>();
        for (dsISymbolInfo symbolInfo : xpcomResults)
        {
            results.add(new SymbolInfo(symbolInfo));
        }
        return results;
    }

    @Override
    public ILValue lookupLValue(String symbolName)
    {
        return new LValue(wrappedObject.lookupLValue(symbolName));
    }

    @Override
    public ISymbolInfo lookupLabelName(String name)
    {
        return new SymbolInfo(wrappedObject.lookupLabelName(name));
    }

    @Override
    public ISymbolInfo lookupSymbol(int nAddress, int page, boolean exactMatch, int[] offset)
    {
        // The caller's offset array is handed straight through, so whatever the wrapped lookup
        // writes into it reaches the caller.
        return new SymbolInfo(wrappedObject.lookupSymbol(nAddress, page, exactMatch, offset));
    }

    @Override
    public ISymbolInfoList lookupSymbols(int nStartAddress, int nEndAddress, int page)
    {
        // The start address, end address and page are passed unchanged, and the result is put in a
        // new SymbolInfoList.
        return new SymbolInfoList(wrappedObject.lookupSymbols(nStartAddress, nEndAddress, page));
    }

    @Override
    public void showSection(String strSymbolFile, String strSection, int nCodeStart, int nDataStart)
    {
        wrappedObject.showSection(strSymbolFile, strSection, nCodeStart, nDataStart);
    }

    @Override
    public void hideSection(String strSymbolFile, String strSection)
    {
        wrappedObject.hideSection(strSymbolFile, strSection);
    }

    @Override
    public void symbolAdd(String symbolName, long codeStart, long dataStart)
    {
        // Both longs are cast to int, so for example 0x1_0000_0010L arrives as 16.
        wrappedObject.symbolAdd(symbolName, (int) codeStart, (int) dataStart);
    }

    @Override
    public void symbolRemove(String symbolFile)
    {
        wrappedObject.symbolRemove(symbolFile);
    }


    @Override
    public int getNumGlobals()
    {
        return wrappedObject.getNumGlobals();
    }



    @Override
    public ISymbolPackage getSymbolFileSymbolPackage(int nSymbolFile)
    {
        /* Translate a potential null back to null */
        ISymbolPackage symPackage = null;
        // Checked so a missing package gives the caller null rather than a wrapper around null.
        dsISymbolPackage realSymPackage = wrappedObject.getSymbolFileSymbolPackage(nSymbolFile);
        if (null != realSymPackage)
        {
            symPackage = new SymbolPackage(realSymPackage);
        }
        return symPackage;
    }

    @Override
    public ISymbolInfo lookupSymbol(int nAddress, int page, boolean exactMatch)
    {
        /* Translate a potential null back to null */
        ISymbolInfo symInfo = null;
        // Scratch out-parameter the wrapped lookup needs; this overload discards the offset it
        // writes.
        int offset[] = {0};
        dsISymbolInfo realSymInfo = wrappedObject.lookupSymbol(nAddress, page, exactMatch, offset);
        if (null != realSymInfo)
        {
            symInfo = new SymbolInfo(realSymInfo);
        }
        return symInfo;
    }


    @Override
    public int getNumTypes()
    {
        return wrappedObject.getNumTypes();
    }


    @Override
    public IType getType(int num)
    {
        return new Type(wrappedObject.getTypeInformation(num));
    }

    @Override
    public ISymbolInfo getLabelInfo(int labelNumber)
    {
        return new SymbolInfo(wrappedObject.getLabelInfo(labelNumber));
    }

    @Override
    public int getNumLabels()
    {
        return wrappedObject.getNumLabels();
    }

    @Override
    public IBuildAttributeVendor lookupBuildAttributeVendor(String strVendorName, BuildAttributeSchema schema)
    {
        // The schema's size and raw data are passed as two separate arguments to the wrapped
        // lookup.
        return new BuildAttributeVendor(wrappedObject.lookupBuildAttributeVendor(strVendorName, schema.getSchemaSize(), schema.getSchemaData()));
    }


    @Override
    public List<ISymbolSearchResult> search(String regex, boolean eclipseStyleRegex, boolean hideDollarSigns, boolean hideDoubleUnderscores, Collection<ISymbolSearchResult.Type> typesToSearch)
    {
        // The array is sized to the collection and filled in iterator order; a type listed twice
        // appears twice, and an empty collection sends a zero-length array.
        long[] xpcomTypesToSearch = new long[typesToSearch.size()];
        Iterator<ISymbolSearchResult.Type> iter = typesToSearch.iterator();
        for (int i = 0; i < typesToSearch.size(); i++)
        {
            xpcomTypesToSearch[i] = typeMap.get(iter.next());
        }
        // The array length goes along with the array so the wrapped search knows how many codes to
        // read.
        return new SymbolSearchResults(wrappedObject.search(regex, eclipseStyleRegex, hideDollarSigns, hideDoubleUnderscores, xpcomTypesToSearch.length, xpcomTypesToSearch));
    }


}
