/*
 * Adapts a native function-information object, with its line table, loop and source-file-name
 * objects, to the engine interfaces. Each getter forwards to wrappedObject: numbers, booleans and
 * strings pass straight through, while object results are wrapped anew on each call, so two calls
 * give two distinct wrappers around whatever the native side returned. Frame-based overloads need
 * the engine's DspValue to reach its native target data, and any other IDspValue implementation
 * throws ClassCastException. LineInfo rebuilds the native flat address array as begin/end pairs,
 * and LoopInfo hands out nested loops as further LoopInfo wrappers.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ILineInfo;
import com.ti.debug.engine.ILoopInfo;
import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.ISourceFileName;
import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.IValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFunctionInfo;
import com.ti.xpcom.interfaces.dsILineInfo;
import com.ti.xpcom.interfaces.dsILoopInfo;
import com.ti.xpcom.interfaces.dsISourceFileName;
import com.ti.xpcom.interfaces.dsISymbolInfo;

/**
 * Wrap dsIFunctionInfo and expose it via IFunctionInfo. Object getters build a new wrapper on
 * every call, around whatever the wrapped object returns.
 */
public class FunctionInfo extends AComparableDisposable<dsIFunctionInfo> implements IFunctionInfo {

    /**
     * Package-private, so only classes in this package create these wrappers, around a native
     * object the caller supplies.
     */
    FunctionInfo(dsIFunctionInfo functionInfo) {
        super(functionInfo);
    }

    @Override
    public String getFileName() {
        return wrappedObject.getFileName();
    }

    @Override
    public String getFullFileName() {
        return wrappedObject.getFullFileName();
    }

    @Override
    public ISourceFileName getFileFullName() {
        // Unlike getFullFileName, which returns a plain string, this returns the source-file-name
        // object wrapped in SourceFileName.
        return new SourceFileName(wrappedObject.getSourceFileName());
    }

    @Override
    public IValue getPhysicalStartAddress() {
        // Addresses come back as LValue.Value wrappers around native values, not as Java numbers,
        // so callers read them through IValue.
        return new LValue.Value(wrappedObject.getPhysicalStartAddress());
    }

    @Override
    public IValue getPhysicalEndAddress() {
        return new LValue.Value(wrappedObject.getPhysicalEndAddress());
    }

    @Override
    public IValue getLogicalStartAddress() {
        return new LValue.Value(wrappedObject.getLogicalStartAddress());
    }

    @Override
    public String getSignature() {
        return wrappedObject.getSignature();
    }

    @Override
    public String getName() {
        return wrappedObject.getName();
    }

    @Override
    public int getNumLocals() {
        return wrappedObject.getNumLocals();
    }

    @Override
    public int getNumLocals(IDspValue frame) {
        // The frame picks which locals count, and the cast to DspValue is what reaches its native
        // target data. Another IDspValue implementation throws ClassCastException here.
        return wrappedObject.getNumLocalsByAddress(((DspValue)frame).getWrappedTargetData());
    }

    @Override
    public ISymbolInfo getLocalInfo(int nNum) {
        // The symbol comes back in the one-element out-parameter.
        dsISymbolInfo[] result = new dsISymbolInfo[1];
        wrappedObject.getLocalInfo(nNum, result);
        // The slot starts as null, so if the native call leaves it unset the SymbolInfo is built
        // around null.
        return new SymbolInfo(result[0]);
    }

    @Override
    public ISymbolInfo getLocalInfo(int nNum, IDspValue framePointer) {
        dsISymbolInfo[] result = new dsISymbolInfo[1];
        // Uses the same out-parameter pattern as getLocalInfo(int), with the frame pointer's
        // native target data passed to the by-address native lookup.
        wrappedObject.getLocalInfoByAddress(nNum, ((DspValue)framePointer).getWrappedTargetData(), result);
        return new SymbolInfo(result[0]);
    }

    @Override
    public int getNumParameters() {
        return wrappedObject.getNumParameters();
    }

    @Override
    public ISymbolInfo getParameter(int parameterNum) {
        // Parameters come back as the native return value, not through an out-parameter as locals
        // do.
        return new SymbolInfo(wrappedObject.getParameter(parameterNum));
    }

    @Override
    public int getNumCategories() {
        return wrappedObject.getNumCategories();
    }

    @Override
    public String getCategory(int categoryNum) {
        return wrappedObject.getCategory(categoryNum);
    }

    @Override
    public ISectionInfo getSection() {
        return new SectionInfo(wrappedObject.getSection());
    }

    @Override
    public int getNumLoops() {
        return wrappedObject.getNumLoops();
    }

    @Override
    public ILoopInfo getLoop(int loopNum) {
        return new LoopInfo(wrappedObject.getLoop(loopNum));
    }

    @Override
    public boolean isTrampoline() {
        return wrappedObject.getIsTrampoline();
    }

    @Override
    public String getReturnType() {
        return wrappedObject.getReturnType();
    }

    @Override
    public IType getReturnType2() {
        // getReturnType gives the return type as a string, and this overload wraps the native type
        // object in Type instead.
        return new Type(wrappedObject.getReturnType2());
    }

    @Override
    public int getStartLine() {
        return wrappedObject.getStartLine();
    }

    @Override
    public int getEndLine() {
        return wrappedObject.getEndLine();
    }

    @Override
    public String getSymbolFileName() {
        return wrappedObject.getSymbolFileName();
    }

    @Override
    public boolean findSourceLineByAddress(int nAddress, String[] fileName, int[] sourceLineNumber) {
        // The caller-supplied arrays are passed to the native lookup as they are, and the native
        // boolean is returned unchanged. Any file name or line number the native side produces
        // arrives in those arrays, not in the return value.
        return wrappedObject.findSourceLineByAddress(nAddress, fileName, sourceLineNumber);
    }

    @Override
    public boolean hasMinimalDebugInfo() {
        return wrappedObject.getHasMinimalDebugInfo();
    }

    @Override
    public ILineInfo getStaticLineInfo() {
        // Each call wraps the native static line table in a new LineInfo, so callers that need it
        // repeatedly should keep one reference.
        return new LineInfo(wrappedObject.getStaticLineInfo());
    }

    @Override
    public boolean isInlined() {
        return wrappedObject.getIsInlined();
    }

    /**
     * Wrap dsISourceFileName and expose it via ISourceFileName.
     */
    static class SourceFileName extends AComparableDisposable<dsISourceFileName> implements ISourceFileName {

        SourceFileName(dsISourceFileName sourceFileName) {
            super(sourceFileName);
        }
    }

    /**
     * Wrap dsILineInfo and expose it via ILineInfo.
     */
    static class LineInfo extends AComparableDisposable<dsILineInfo> implements ILineInfo {

        LineInfo(dsILineInfo lineInfo) {
            super(lineInfo);
        }

        @Override
        public boolean lookupLineByAddress(long addr, int[] line) {
            // line is an out-parameter array supplied by the caller and handed to the native
            // lookup unchanged, and the boolean comes straight back.
            return wrappedObject.lookupLineByAddress(addr, line);
        }

        @Override
        public boolean lookupAddressByLine(int line, int[] addr) {
            return wrappedObject.lookupAddressByLine(line, addr);
        }

        @Override
        public boolean lookupAddressByLine(int line, String fullFileName, int[] addr) {
            // The file-qualified overload maps to the native lookupAddressByLineAndFile and keeps
            // the same out-parameter convention as the two-argument form.
            return wrappedObject.lookupAddressByLineAndFile(line, fullFileName, addr);
        }

        @Override
        public int[] lookupAllAddressesByLine(int nLineNumber, String szFileName) {
            // The count out-parameter is not used; the returned array carries its own length.
            long[] count = new long[1];
            return wrappedObject.lookupAddressesByLine(nLineNumber, szFileName, count);
        }

        @Override
        public int getNumLineEntries() {
            return wrappedObject.getNumLineEntries();
        }

        @Override
        public int getLineNum(int index) {
            return wrappedObject.getLineNum(index);
        }

        @Override
        public long getBeginAddress(int index) {
            return wrappedObject.getBeginAddress(index);
        }

        @Override
        public long getEndAddress(int index) {
            return wrappedObject.getEndAddress(index);
        }

        @Override
        public String getFileName(int index) {
            return wrappedObject.getFileName(index);
        }

        @Override
        public ISourceFileName getFileFullName(int index) {
            return new SourceFileName(wrappedObject.getSourceFileName(index));
        }

        @Override
        public BeginEndAddressPair[] getBeginEndAddressPair(int index) {
            // The native array holds begin and end of each range in turn.
            long[] count = new long[1];
            long[] addresses = wrappedObject.getBeginEndAddressPairs(index, count);
            // Integer division drops an unpaired last element, so six addresses
            // [b0,e0,b1,e1,b2,e2] give three pairs, and seven would still give three.
            BeginEndAddressPair[] pairs = new BeginEndAddressPair[addresses.length / 2];
            for (int i = 0; i < pairs.length; i++) {
                // Pair i takes elements 2i and 2i+1, so for i = 1 these are addresses[2] as begin
                // and addresses[3] as end.
                pairs[i] = new BeginEndAddressPair(addresses[2 * i], addresses[2 * i + 1]);
            }
            return pairs;
        }
    }

    /**
     * Wrap dsILoopInfo and expose it via ILoopInfo.
     */
    static class LoopInfo extends AComparableDisposable<dsILoopInfo> implements ILoopInfo {

        LoopInfo(dsILoopInfo loopInfo) {
            super(loopInfo);
        }

        @Override
        public String getLoopName() {
            return wrappedObject.getLoopName();
        }

        @Override
        public int getStartLine() {
            return wrappedObject.getStartLine();
        }

        @Override
        public int getEndLine() {
            return wrappedObject.getEndLine();
        }

        @Override
        public String getStartFileName() {
            return wrappedObject.getStartFileName();
        }

        @Override
        public ISourceFileName getStartFileFullName() {
            return new SourceFileName(wrappedObject.getStartSourceFileName());
        }

        @Override
        public String getEndFileName() {
            return wrappedObject.getEndFileName();
        }

        @Override
        public ISourceFileName getEndFileFullName() {
            return new SourceFileName(wrappedObject.getEndSourceFileName());
        }

        @Override
        public int getNumNestedLoops() {
            return wrappedObject.getNumNestedLoops();
        }

        @Override
        public int getNumRanges() {
            return wrappedObject.getNumRanges();
        }

        @Override
        public int getRangeStartAddress(int nRange) {
            // Range addresses are int here, while LineInfo returns its begin and end addresses as
            // long.
            return wrappedObject.getRangeStartAddress(nRange);
        }

        @Override
        public int getRangeEndAddress(int nRange) {
            return wrappedObject.getRangeEndAddress(nRange);
        }

        @Override
        public ILoopInfo getNestedLoop(int nNestingLevel) {
            // Each call returns a fresh LoopInfo around the native loop at that nesting level, and
            // it can be asked for deeper levels the same way.
            return new LoopInfo(wrappedObject.getNestedLoop(nNestingLevel));
        }
    }
}
