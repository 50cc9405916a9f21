/*
 * Exposes program and symbol loading for one debug session by turning each request into a GEL
 * built-in call string and handing it to the expression evaluator, which runs it and returns a
 * cancel handle while reporting through the string event listener. Filenames pass through
 * ExpressionEvaluator.convertFilenameForEval before being quoted into the call, and overloads
 * without a context delegate with an empty context string. Symbol package access and load-state
 * queries go straight to the wrapped symbol manager and program loader, with load capability
 * cached after its first query. The two permission checks combine that capability with the parent
 * task's connection status or the user's memory read access.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProgramLoader;
import com.ti.xpcom.interfaces.dsISymbolManager;

import java.util.Arrays;
import java.util.List;

/**
 * This class implements the ISymbolManager.
 * <p>
 * This implementation wraps a DSS ISymbolManager.
 */
public class SymbolManager extends AComparableDisposable<dsISymbolManager> implements ISymbolManager
{
    /**
     * Loader paired with the wrapped symbol manager; it answers the capability, loaded-state and
     * user-context queries without any GEL call.
     */
    private final dsIProgramLoader programLoader;
    /**
     * Runs every GEL call built below; each request method returns its cancel handle unchanged.
     */
    private final ExpressionEvaluator expressionEvaluator;
    /**
     * Read only by the two permission checks, for the parent task's connection and the user's
     * access rights.
     */
    private final DspUser dspUser;


    /**
     * Constructor.
     *
     * @param symbolManager A dsISymbolManager to wrap.
     * @param programLoader A dsIProgramLoader corresponding to the dsISymbolManager.
     * @param expressionEvaluator An expression evaluator for this symbolManager.
     * @param dspUser the user for this symbol manager.
     */
    SymbolManager(dsISymbolManager symbolManager, dsIProgramLoader programLoader, ExpressionEvaluator expressionEvaluator, DspUser dspUser)
    {
        // Stores the wrapped symbol manager as wrappedObject, which the package accessors below
        // call into.
        super(symbolManager);
        this.programLoader = programLoader;
        this.expressionEvaluator = expressionEvaluator;
        this.dspUser = dspUser;
    }



    /* Symbol Package Management */

    @Override
    public ISymbolPackage createOfflineSymbolPackage()
    {
        // Each call builds a fresh SymbolPackage wrapper, so two calls never return the same
        // wrapper object.
        return new SymbolPackage(wrappedObject.createOfflineSymbolPackage());
    }

    @Override
    public ISymbolPackage getSymbolPackage()
    {
        return new SymbolPackage(wrappedObject.getSymbolPackage());
    }



    /* Load/Symbol Management */

    private volatile Boolean capableProgramOrSymbolLoadCache = null;

    /**
     * The first call that finds the volatile cache null asks the loader, and later calls reuse
     * that answer, so a later change in the loader's answer is not seen; two threads arriving
     * together may each query the loader once.
     */
    @Override
    public boolean capableProgramOrSymbolLoad()
    {
        if (null == capableProgramOrSymbolLoadCache)
        {
           capableProgramOrSymbolLoadCache = programLoader.getCapableLoad();
        }
        return capableProgramOrSymbolLoadCache;
    }

    @Override
    public boolean isProgramLoaded()
    {
        // Not cached, unlike the capability above, so each call asks the loader afresh.
        return programLoader.getIsProgramLoaded();
    }

    @Override
    public ICancelable requestFileLoad(String filename, IStringEventListener callback)
    {
        // Builds a call such as GEL_Load( "<converted name>" ), with the filename converted by
        // convertFilenameForEval before it is placed between the quotes.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_Load( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )", callback);
    }

    @Override
    public ICancelable requestFileReload(IStringEventListener callback)
    {
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_Reload()", callback);
    }

    @Override
    public ICancelable requestProgramLoad(String filename, IStringEventListener callback)
    {
        // Same shape as requestFileLoad but calls GEL_LoadProgramOnly instead of GEL_Load.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_LoadProgramOnly( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )", callback);
    }

    @Override
    public ICancelable requestProgramVerify(String filename, IStringEventListener callback)
    {
        // Uses the same filename handling; isProgramVerifyAllowed is the matching permission
        // check.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_VerifyProgram( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolAdd(String filename, IStringEventListener callback)
    {
        // Delegates with an empty context, which ends up as the final quoted argument "" in the
        // GEL call.
        return requestSymbolAdd(filename, "", callback);
    }

    @Override
    public ICancelable requestSymbolAdd(String filename, String context, IStringEventListener callback)
    {
        // Argument layout is the converted filename, two empty strings, then the context; for
        // example requestSymbolAdd("app.out", "core0", cb) produces GEL_SymbolAdd( "<converted
        // app.out>", "", "", "core0" ).
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolAdd( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", \"\", \"\", \"" + context + "\" )", callback);

    }

    @Override
    public ICancelable requestSymbolAddWithOffset(String filename, long codeStart, long dataStart, IStringEventListener callback)
    {
        return requestSymbolAddWithOffset(filename, codeStart, dataStart, "", callback);
    }

    @Override
    public ICancelable requestSymbolAddWithOffset(String filename, long codeStart, long dataStart, String context, IStringEventListener callback)
    {
        // codeStart and dataStart are cast to int and written in decimal, so 0x8000 becomes 32768,
        // while a long above Integer.MAX_VALUE keeps only its low 32 bits and prints as a negative
        // number.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolAddRel( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", " + ((int)codeStart) + ", " + ((int)dataStart) + ", \"\", \"\", \"" + context + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, long codeOffset, long dataOffset, IStringEventListener callback)
    {
        return requestSymbolAddWithRelativeOffset(filename, codeOffset, dataOffset, "", callback);
    }

    @Override
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, long codeOffset, long dataOffset, String context, IStringEventListener callback)
    {
        // Same layout and int cast as the absolute-start variant, but calls GEL_SymbolAddOffset
        // with offsets instead of start addresses.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolAddOffset( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", " + ((int)codeOffset) + ", " + ((int)dataOffset) + ", \"\", \"\", \"" + context + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolLoad(String filename, IStringEventListener callback)
    {
        return requestSymbolLoad(filename, "", callback);
    }

    @Override
    public ICancelable requestSymbolLoad(String filename, String context, IStringEventListener callback)
    {
        // The load family mirrors the add family argument for argument, swapping the GEL_SymbolAdd
        // built-ins for the GEL_SymbolLoad ones.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolLoad( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", \"\", \"\", \"" + context + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolLoadWithOffset(String filename, long codeStart, long dataStart, IStringEventListener callback)
    {
        return requestSymbolLoadWithOffset(filename, codeStart, dataStart, "", callback);
    }

    @Override
    public ICancelable requestSymbolLoadWithOffset(String filename, long codeStart, long dataStart, String context, IStringEventListener callback)
    {
        // Same int cast of both addresses as requestSymbolAddWithOffset.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolLoadRel( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", " + ((int)codeStart) + ", " + ((int)dataStart) + ", \"\", \"\", \"" + context + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, long codeOffset, long dataOffset, IStringEventListener callback)
    {
        return requestSymbolLoadWithRelativeOffset(filename, codeOffset, dataOffset, "", callback);
    }

    @Override
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, long codeOffset, long dataOffset, String context, IStringEventListener callback)
    {
        // Same int cast of both offsets as requestSymbolAddWithRelativeOffset.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolLoadOffset( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", " + ((int)codeOffset) + ", " + ((int)dataOffset) + ", \"\", \"\", \"" + context + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolRemove(String filename, IStringEventListener callback)
    {
        // Removes the symbols of one file, named the same converted way as when they were added.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SymbolRemove( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )", callback);
    }

    @Override
    public ICancelable requestSymbolUnload(IStringEventListener callback)
    {
        // Takes no filename; one call asks GEL to unload every symbol file.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_UnloadAllSymbols()", callback);
    }

    @Override
    public ICancelable requestSetSemihostingMainArgs(String args, IStringEventListener callback)
    {
        // need to escape all double quotes in the argument string
        args = args.replace("\"", "\\\"");
        // For example, args a "b c" become a \"b c\", giving GEL_SetSemihostingMainArgs( "a \"b
        // c\"" ) so the inner quotes do not end the string early.
        return expressionEvaluator.evaluateGELBuiltinAsAPI("GEL_SetSemihostingMainArgs( \"" + args + "\" )", callback);
    }

    @Override
    public ICancelable requestBinFileProgramLoad(String filename, long startOffset, IStringEventListener callback)
    {
        // The filename is trimmed before conversion, and %d prints the long offset in full decimal
        // with no int cast; for example "  fw.bin " with 4096 gives GEL_LoadBin( "<converted
        // fw.bin>", 4096 ).
        String gelCall = String.format(
                "GEL_LoadBin( \"%s\", %d )",
                ExpressionEvaluator.convertFilenameForEval(filename.trim()),
                startOffset);

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelCall, callback);
    }

    @Override
    public ICancelable requestBinFileProgramVerify(String filename, long startOffset, IStringEventListener callback)
    {
        // Same trimming and formatting as requestBinFileProgramLoad, calling GEL_VerifyBinProgram
        // instead.
        String gelCall = String.format(
                "GEL_VerifyBinProgram( \"%s\", %d )",
                ExpressionEvaluator.convertFilenameForEval(filename.trim()),
                startOffset);

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelCall, callback);
    }

    @Override
    public List<String> getUserContexts()
    {
        // One-element out-parameter the loader may fill with the context count; it is not read
        // back here, because the returned array's length already gives the size.
        long[] count = new long[] {0};
        // Arrays.asList gives a fixed-size list backed by the returned array, so callers cannot
        // add or remove entries.
        return Arrays.asList(programLoader.getUserContexts(count));
    }

    @Override
    public boolean isProgramLoadAllowed()
    {
        // The && short-circuits, so when the loader lacks load capability the connection status is
        // never fetched; any status other than DISCONNECTED allows loading.
        return capableProgramOrSymbolLoad() &&
                ITargetConnection.ConnectionStatus.DISCONNECTED != dspUser.getParentTask().getTargetConnection().getConnectionStatus2();
    }

    @Override
    public boolean isProgramVerifyAllowed()
    {
        // Verification is gated on the user's memory read access instead of the connection status.
        return capableProgramOrSymbolLoad() &&
                dspUser.allowUserToPerform(IDspUser.AccessType.ACCESS_TYPE_MEMORY_READ);
    }

}
