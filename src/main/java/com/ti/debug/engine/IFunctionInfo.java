/*
 * Describes one function's debug information: its source file, physical and logical address
 * bounds, signature, return type, locals, parameters, categories and loops. Each collection is
 * read through a count method paired with an index getter, and the overloads that take a frame
 * value pair up the same way.
 */
package com.ti.debug.engine;

public interface IFunctionInfo extends IServerObject
{
    String getFileName();

    String getFullFileName();

    ISourceFileName getFileFullName();

    IValue getPhysicalStartAddress();

    IValue getPhysicalEndAddress();

    IValue getLogicalStartAddress();

    String getSignature();

    String getName();

    int getNumLocals();

    int getNumLocals(IDspValue frame);

    ISymbolInfo getLocalInfo(int nNum);

    ISymbolInfo getLocalInfo(int nNum, IDspValue framePointer);

    int getNumParameters();

    ISymbolInfo getParameter(int parameterNum);

    int getNumCategories();

    String getCategory(int categoryNum);

    ISectionInfo getSection();

    int getNumLoops();

    ILoopInfo getLoop(int loopNum);

    boolean isTrampoline();

    String getReturnType();

    IType getReturnType2();

    int getStartLine();

    int getEndLine();

    String getSymbolFileName();

    /**
     * The array parameters let a file name and line number come back through their elements
     * alongside the boolean result.
     */
    boolean findSourceLineByAddress(int nAddress, String[] fileName, int[] sourceLineNumber);

    boolean hasMinimalDebugInfo();

    ILineInfo getStaticLineInfo();

    boolean isInlined();
}
