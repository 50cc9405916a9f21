package com.ti.debug.engine;

/**
 * An element of the two-tier structure of register groups: a group or a register.
 */
public interface IRegisterGroupElement
{
    /**
     * Return the name of the element
     *
     * @return Name of the group or register
     */
    String getName();
}
