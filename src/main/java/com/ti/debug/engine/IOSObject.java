package com.ti.debug.engine;

/**
 * Specifies an available type of Server object.
 * 
 */
public interface IOSObject extends IServerObject
{
    /**
     * Gets the value of the name property.
     *
     * @return the getName
     */
    String getName();

    /**
     * Determines whether this instance is debuggable.
     *
     * @return <code>true</code> if this instance is debuggable; otherwise, <code>false</code>.
     */
    boolean isDebuggable();

    /**
     * Gets the value of the UniqueIdentifier property.
     *
     * @return the getUniqueIdentifier
     */
    int getUniqueIdentifier();

    /**
     * Gets the value of the DebuggableObject property.
     *
     * @return the getDebuggableObject
     */
    IDspTask getDebuggableObject();

    /**
     * Gets the value of the ChildOSObjects property.
     *
     * @return the getChildOSObjects
     */
    IOSObjects getChildOSObjects();
}
