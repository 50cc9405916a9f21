package com.ti.debug.engine;

import java.util.Collection;
import java.util.List;

/**
 * Represents a software package image. An image is associated with all object code resulting from the linking stage of a package's
 * output.
 * 
 */
public interface ISymbolPackage extends IServerObject
{
    /**
     * Locates and returns the ILValue instance for the specified variable.
     *
     * @param variableName Name of the variable
     *
     * @return Returns the ILValue instance for the specified variable
     */
    ILValue lookupLValue(String variableName);

    /**
     * Removes the symbol at the specified name
     *
     * @param symbolName Name of the symbol to remove
     */
    void symbolRemove(String symbolName);

    /**
     * @return the number of symbol files
     */
    int getNumSymbolFiles();

    /**
     * @param index: file index
     * @return name of the symbol file
     */
    String getSymbolFileName(int index);

    /**
     * @param index: file index
     * @return symbol package for that file
     */
    ISymbolPackage getSymbolFileSymbolPackage(int index);

    /**
     * Return the symbol for a label. Return null if the symbol is not found.
     *
     * @param labelName Name of the label
     *
     * @return The symbol for a label. Return null if the symbol is not found.
     */
    ISymbolInfo lookupLabelName(String labelName);

    /**
     * Returns the function for a name. Return null if the function is not found.
     *
     * @param functionName Name of the function
     *
     * @return The function for a name. Return null if the function is not found.
     */
    IFunctionInfo lookupFunctionName(String functionName);

    /**
     * Returns a collection of IFunctionInfo for a name. Returns an empty collection if no function is found.
     *
     * @param functionName Name of the function
     *
     * @return a collection of IFunctionInfo for a name. Returns an empty collection if no function is found.
     */
    List<IFunctionInfo> lookupFunctionsByName(String functionName);

    /**
     * Returns the function for an address. Return null if the function is not found.
     *
     * @param address Address of the function
     *
     * @return Returns the function for an address. Return null if the function is not found.
     */
    IFunctionInfo lookupFunctionAddress(int address);

    /**
     * Returns the function for the specified file name and line number. Return null if the function is not found.
     *
     * @param fileName Name of the file the function is defined in
     * @param lineNumber Line number at which the function is defined
     *
     * @return The function for the specified file name and line number. Return null if the function is not found.
     */
    IFunctionInfo lookupFunctionByLine(String fileName, int lineNumber);

    /**
     * Returns the number of source files for this module.
     *
     * @return Number of source files for this module
     */
    int getNumFiles();

    /**
     * Returns the source file specified for this index.
     *
     * @param index Index of the file for want of info
     *
     * @return Source file specified for this index
     */
    IFileInfo getFileInfo(int index);

    /**
     * Returns the number of labels for this module.
     *
     * @return Number of labels for this module
     */
    int getNumLabels();

    /**
     * Returns the symbol for a label instance at the specified index. Return null if the symbol is not found.
     *
     * @param index Index of the label
     *
     * @return Symbol for a label instance at the specified index. Return null if the symbol is not found.
     */
    ISymbolInfo getLabelInfo(int index);

    /**
     * Return the symbol for a specified file name. Returns null if the symbol is not found.
     *
     * @param fileName Name of the file
     *
     * @return Symbol for a specified file name. Returns null if the symbol is not found.
     */
    IFileInfo lookupFileName(String fileName);

    /**
     * Returns the number of functions for this module.
     *
     * @return Number of functions for this module.
     */
    int getNumFunctions();

    /**
     * Return the function for a specified index. Returns null if the function is not found.
     *
     * @param index Index of the function
     *
     * @return Function for a specified index. Returns null if the function is not found.
     */
    IFunctionInfo getFunctionInfo(int index);

    /**
     * Returns an array containing the label information associated with a specified address. All labels associated with the address
     * are returned by the ISymbolInfo object
     *
     * @param dataAddress Data address to search
     * @param page Addressing page
     * @param refAddr <code>true</code> Search reference address space; <code>false</code> Search data address space
     *
     * @return Array containing the label information associated with a specified address. All labels associated with the address
     *         are returned by the ISymbolInfo object
     */
    ISymbolInfo lookupSymbol(int dataAddress, int page, boolean refAddr);

    /**
     * Returns an array containing the label information associated with a specified address. All labels associated with the address
     * are returned by the ISymbolInfo object
     *
     * @param dataAddress Data address to search
     * @param page Addressing page
     * @param refAddr <code>true</code> Search reference address space; <code>false</code> Search data address space
     * @param pageDetails Page details
     *
     * @return Array containing the label information associated with a specified address. All labels associated with the address
     *         are returned by the ISymbolInfo object
     */
    ISymbolInfo lookupSymbol(int dataAddress, int page, boolean refAddr, int[] pageDetails);

    /**
     * Returns an array containing the label information associated with a specified address. All labels associated with the address
     * are returned by a <code>List<ISymbolInfo></code> object
     *
     * @param startAddress First address to search
     * @param endAddress End of the address range to search
     * @param page Addressing page
     *
     * @return Array containing the label information associated with a specified address. All labels associated with the address
     *         are returned by a <code>List<ISymbolInfo></code> object
     */
    ISymbolInfoList lookupSymbols(int startAddress, int endAddress, int page);

    /**
     * Add the specified file to the list of symbol files for this module.
     *
     * @param fileName Name of the file
     */
    void addSymbolFile(String fileName);

    /**
     * Creates a symbol with the specified name and address. If the symbol already exists, then replaces the original symbol with the
     * new symbol.
     *
     * @param symbolName Name of the symbol
     * @param codeStart Start address of the code
     * @param dataStart Start address of the data
     */
    void symbolAdd(String symbolName, long codeStart, long dataStart);

    /**
     * @param symbolFile Name of the symbol file
     * @param section Name of the section
     * @param codeStart Start address of the code
     * @param dataStart Start address of the data
     */
    void showSection(String symbolFile, String section, int codeStart, int dataStart);

    /**
     * Unregisters previously hidden section from layout config.
     *
     * @param layoutName : layout name
     * @param layoutWindow : layout window
     */
    void hideSection(String layoutName, String layoutWindow);

    /**
     * Returns the number of sections for this module.
     *
     * @return Number of sections for this module.
     */
    int getNumSections();

    /**
     * Returns the section information for an index.
     *
     * @param index Index of the section of interest
     *
     * @return Section information for an index
     */
    ISectionInfo getSectionInfo(int index);

    /**
     * Returns the number of loaded sections for this module.
     *
     * @return Number of loaded sections for this module
     */
    int getNumLoadSections();

    /**
     * Returns the section information for an index.
     *
     * @param index Index of the section of interest
     *
     * @return Section information for an index
     */
    ISectionInfo getLoadSectionInfo(int index);

    /**
     * Returns the number of global labels for this module.
     *
     * @return Number of global labels for this module
     */
    int getNumGlobals();

    /**
     * Returns the symbol for a global label instance at the specified index.
     *
     * @param index Index of the global label
     *
     * @return Symbol for a global label instance at the specified index.
     */
    ISymbolInfo getGlobalInfo(int index);

    /**
     * Returns the symbol for a global label. Return null if the symbol is not found.
     *
     * @param nameSymbol Symbol name
     *
     * @return Symbol for a global label. Return null if the symbol is not found.
     */
    ISymbolInfo lookupGlobalName(String nameSymbol);

    /**
     * Returns the symbols for a global label.
     *
     * @param nameSymbol Symbol name
     *
     * @return Symbols for a global label.
     */
    Collection<ISymbolInfo> lookupGlobals(String nameSymbol);

    /**
     * Returns the numbers of types defined by this module.
     *
     * @return Number of types defined by this module
     */
    int getNumTypes();

    /**
     * Returns the type for an index.
     *
     * @param index Index of the type
     *
     * @return Type for an index
     */
    IType getType(int index);

    /**
     * Returns the number of type definitions defined by this module
     *
     * @return Number of type definitions defined by this module
     */
    int getNumTypeDefs();

    /**
     * Returns the typedef for an index.
     *
     * @param index Index of the data
     *
     * @return Returns the type definition for an index.
     */
    IType getTypeDef(int index);

    /**
     * @param attributeName Name of the build attribute
     *
     * @return IBuildAttributeVendor instance
     */
    IBuildAttributeVendor lookupBuildAttributeVendor(String attributeName, BuildAttributeSchema buildAttributeSchema);

    /**
     * Returns a list of symbols in the symbol table that match the search criteria
     *
     * @param regex The search expression
     * @param eclipseStyleRegex <code>true</code> when the expression uses * and ? wildcards
     * @param hideDollarSigns <code>true</code> leaves out symbols with dollar signs
     * @param hideDoubleUnderscores <code>true</code> leaves out symbols with double underscores
     * @param typesToSearch specifies the enumerated types of items to include in the search (Symbol_SearchType_*). When empty (of length
     *        zero) all items types are returned.
     *
     * @return a list of symbols in the symbol table that match the search criteria (ISymbolSearchResult)
     */
    List<ISymbolSearchResult> search(String regex, boolean eclipseStyleRegex, boolean hideDollarSigns, boolean hideDoubleUnderscores,
            Collection<ISymbolSearchResult.Type> typesToSearch);
}
