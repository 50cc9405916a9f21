package com.ti.debug.engine;

/**
 * A general class that is used to store what we got as the the result of an evaluation. The result creates a hierarchical structure where the result can be discovered by
 * traversing the data structure.<br>
 */
public interface ILValue extends IServerObject
{
    /**
     * return the value of the result
     */
    IValue getValue();

    /**
     * return the location the result
     */
    ILocation getLocation();

    /**
     * check to see if this object has a value
     */
    boolean hasValue();

    /**
     * return the type
     */
    IType getType();

    /**
     * check to see if this object has a location
     */
    boolean hasLocation();

    /**
     * return true if the target read occurred
     */
    boolean targetReadOccurred();

    /**
     * return true if the target write occurred
     */
    boolean targetWriteOccurred();

    /**
     * return true of it used a symbol lookup
     */
    boolean symbolLookupOccurred();

    /**
     * return true if it was a register lookup
     */
    boolean registerLookupOccurred();

    /**
     * if it evaluated a function
     */
    boolean functionEvaluated();
}
