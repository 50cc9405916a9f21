package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IStringEventListener;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Specifies the top tier of functionality for access to register groups in the server.
 * 
 */
public interface IRegisterServer extends IServerObject
{
    /**
     * Locates and returns a register, uniquely specified by a fully-qualified name containing a register syntax probe.
     * <p>
     * Provides an implementation specific mechanism to locate core registers and memory mapped registers by name. Only a unique match
     * will return a register instance. In case of multiple, or no matches, the method will return a null value.
     *
     * @param fullyQualifiedName fully-qualified register name, including syntax probe
     *
     * @return register instance (IRegister). Returns null if no registers match the fully-qualified name or if more than one register
     *         matches the fully-qualified name.
     */
    IRegister findRegisterByName(String fullyQualifiedName);

    /**
     * Locates and returns registers that are accessed using the address and page values specified.
     * <p>
     * All of the registers associated with the address are returned.
     *
     * @param address register access address.
     * @param page register access page.
     *
     * @return a list of the registers with the specified address and page (IRegister).
     */
    List<IRegister> findRegisters(long address, int page);

    /**
     * Returns an array of all available RegisterGroups for the server.
     *  <p>
     * Façade for registerServer property : getRegisterGroups.
     *
     * @return A List of register groups.
     */
    List<IRegisterGroup> getGroups();

    /**
     * Saves the registers associated with the specified register groups.
     *
     * @param file specifies the location of the register value save file.
     * @param groups collection of IRegisterGroup objects
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable saveRegistersByGroup(File file, Collection<IRegisterGroup> groups, IStringEventListener callback);

    /**
     * Returns a list of register search results based on the register name and searchDescriptions (IRegisterSearchResult)
     *
     * @param searchString  The search string
     * @param searchDescriptions <code>true</code> to search the register descriptions too
     *
     * @return a list of register search results
     */
    List<IRegisterSearchResult> search(String searchString, boolean searchDescriptions);

    /**
     * Returns a list of register search results based on the register name, searchDescriptions, registersOnly (IRegisterSearchResult)
     *
     * @param searchString  The search string
     * @param searchDescriptions <code>true</code> to search the register descriptions too
     * @param registersOnly <code>true</code> for search to leave out register groups
     *
     * @return a list of register search results
     */
    List<IRegisterSearchResult> search(String searchString, boolean searchDescriptions, boolean registersOnly);
}
