package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IStringEventListener;

import java.util.List;

/**
 * Controls the availability of symbol management features on the server.
 * <p>
 * The ultimate goal of a symbol manager is to provide a common descriptive framework used on the Java side for all debugger functionality.
 * <p>
 * The symbol manager does not allow usage of mixed symbol context across numerous files
 * 
 */
public interface ISymbolManager extends IServerObject
{
    /**
     * Returns the ISymbolPackage instance for the program symbols.
     *
     * @return ISymbolPackage instance for the program symbols
     */
    ISymbolPackage getSymbolPackage();

    /**
     * @return ISymbolPackage instance
     */
    ISymbolPackage createOfflineSymbolPackage();

    /**
     * Loads the program binary file resulting from a build process onto the board and also obtains the symbols automatically.
     *
     * @param uri: uri for the program file
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestFileLoad(String uri, IStringEventListener callback);

    /**
     * Unlike requestFileLoad, this takes no URI, only the completion listener. Like the other
     * requests, it returns an ICancelable for the operation.
     */
    ICancelable requestFileReload(IStringEventListener callback);

    /**
     * Load the program file onto the board.
     *
     * @param uri URI for the program file
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestProgramLoad(String uri, IStringEventListener callback);

    /**
     * Perform a memory verify against the program file image.
     *
     * @param uri URI for the program file
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestProgramVerify(String uri, IStringEventListener callback);

    /**
     * Loads the specified Binary Image File (BIFF) onto memory on the board.
     *
     * @param uri filespec of the binary image file.
     * @param startOffset Start address of the binary image in memory.
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestBinFileProgramLoad(String uri, long startOffset, IStringEventListener callback);

    /**
     * Performs a memory verify against the specified Binary Image File (BIFF).
     *
     * @param uri filespec of the binary image file.
     * @param startOffset Start address of the binary image in memory.
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestBinFileProgramVerify(String uri, long startOffset, IStringEventListener callback);

    /**
     * Load symbols from a specified file, replacing any previously loaded symbols.
     *
     * @param uri URI for the file
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolLoad(String uri, IStringEventListener callback);

    /**
     * Loads the specified file and sets the address of this module based on the specified module section's load address in the file
     *
     * @param uri URI for the file
     * @param userContext user-defined ID string for the module
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolLoad(String uri, String userContext, IStringEventListener callback);

    /**
     * Load symbols from a specified file, replacing any previously loaded symbols.
     *
     * @param uri URI for the file
     * @param codeStart Start address of the code sections
     * @param dataStart Start address of the data sections
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolLoadWithOffset(String uri, long codeStart, long dataStart, IStringEventListener callback);

    /**
     * Loads the specified file and adjusts the address of this module based on the calculated difference between the section load
     * address in the file and the actual address in the file. The adjusting delta is applied to all symbol and section addresses for
     * this module.
     *
     * @param uri URI for the file
     * @param codeStart Start address of the code sections
     * @param dataStart Start address of the data sections
     * @param userContext user-defined ID string for the module
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolLoadWithOffset(String uri, long codeStart, long dataStart, String userContext, IStringEventListener callback);

    /**
     * Load symbols from a specified file, replacing any previously loaded symbols.
     *
     * @param uri URI for the file
     * @param codeOffset The value to be added to all code addresses in the file
     * @param dataOffset The value to be added to all data addresses in the file
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolLoadWithRelativeOffset(String uri, long codeOffset, long dataOffset, IStringEventListener callback);

    /**
     * Loads the specified file and adjusts the address of this module based on the calculated difference between the relevant section
     * load address in the file and the actual address in the file. The adjusting delta is applied to all symbol and section addresses for
     * this module.
     *
     * @param uri URI for the file
     * @param codeOffset The value to be added to all code addresses in the file
     * @param dataOffset The value to be added to all data addresses in the file
     * @param userContext user-defined ID string for the module
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolLoadWithRelativeOffset(String uri, long codeOffset, long dataOffset, String userContext,
            IStringEventListener callback);

    /**
     * Adds symbols from the specified file to any already loaded symbols.
     *
     * @param uri URI for the file
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolAdd(String uri, IStringEventListener callback);

    /**
     * Loads the specified file and sets the address of this module based on the specified module section's load address in the file;
     * the new symbol information is added to the SymbolPackage instance for the program.
     * - If context is blank, new symbols (added to any already loaded)
     * - If context specified is not found, symbols are replaced in the whole table
     * - If context specified is found, symbols associated with it are replaced
     * Note: Symbols are not defined here as uppercase or lowercase. Symbols are defined as seen in source code.
     *
     * @param uri URI for the file
     * @param userContext user-defined ID string for the module
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolAdd(String uri, String userContext, IStringEventListener callback);

    /**
     * Adds symbols from the specified file to any already loaded symbols.
     *
     * @param uri URI for the file
     * @param codeStart Start address of the code sections
     * @param dataStart Start address of the data sections
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolAddWithOffset(String uri, long codeStart, long dataStart, IStringEventListener callback);

    /**
     * Loads the specified file and adjusts the address of this module based on the calculated difference between the section load
     * address in the file and the actual address in the file; the new symbol information is added to the SymbolPackage instance for this
     * module.
     * - If context is blank, new symbols (added to any already loaded)
     * - If context specified is not found, symbols are replaced in the whole table
     * - If context specified is found, symbols associated with it are replaced
     * Note: Symbols are not defined here as uppercase or lowercase. Symbols are defined as seen in source code.
     *
     * @param uri URI for the file
     * @param codeStart Start address of the code sections
     * @param dataStart Start address of the data sections
     * @param userContext user-defined ID string for the module
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolAddWithOffset(String uri, long codeStart, long dataStart, String userContext, IStringEventListener callback);

    /**
     * Adds symbols from the specified file to any already loaded symbols.
     *
     * @param uri URI for the file
     * @param codeOffset The value to be added to all code addresses in the file
     * @param dataOffset The value to be added to all data addresses in the file
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolAddWithRelativeOffset(String uri, long codeOffset, long dataOffset, IStringEventListener callback);

    /**
     * Loads the specified file and adjusts the address of this module based on the calculated difference between the relevant section
     * load address in the file and the actual address in the file; the new symbol information is added to the SymbolPackage instance for
     * this module. - If context is blank, new symbols (added to any already loaded) - If context specified is not found, symbols are
     * replaced in the whole table - If context specified is found, symbols associated with it are replaced Note: Symbols are not defined
     * here as uppercase or lowercase. Symbols are defined as seen in source code.
     *
     * @param uri URI for the file
     * @param codeOffset The value to be added to all code addresses in the file
     * @param dataOffset The value to be added to all data addresses in the file
     * @param userContext user-defined ID string for the module
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolAddWithRelativeOffset(String uri, long codeOffset, long dataOffset, String userContext,
            IStringEventListener callback);

    /**
     * Removes symbols from the program's symbol table all symbols found at the specified name
     *
     * @param name Name of the symbol(s) to remove
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolRemove(String name, IStringEventListener callback);

    /**
     * Removes previously loaded symbols from the program's symbol table.
     *
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSymbolUnload(IStringEventListener callback);

    /**
     * Indicates whether an executable is loaded onto the server.
     *
     * @return True if an executable is loaded on the server; otherwise, false
     */
    boolean isProgramLoaded();

    /**
     * Indicates whether this session supports program and symbol loading.
     * <p>
     * Some sessions are created on a per core basis. This flag tells whether this session is the session to perform the program and
     * symbol loading
     *
     * @return True is this session is capable; otherwise, false
     */
    boolean capableProgramOrSymbolLoad();

    /**
     * Sets the semihosting main arguments.
     *
     * @param arguments: semihosting main arguments
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestSetSemihostingMainArgs(String arguments, IStringEventListener callback);

    /**
     * Returns an array of user contexts on the server
     *
     * @return Array of contexts
     */
    List<String> getUserContexts();

    /**
     * Checks etsc options to make sure program load is allowed
     *
     * @return true if program load is allowed
     */
    boolean isProgramLoadAllowed();

    /**
     * Checks etsc options to make sure program verify is allowed
     *
     * @return true if program verify is allowed
     */
    boolean isProgramVerifyAllowed();

}
