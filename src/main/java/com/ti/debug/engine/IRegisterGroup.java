package com.ti.debug.engine;

/**
 * A group of registers; see {@link IRegisterServer#getGroups()}.
 */
public interface IRegisterGroup extends IRegisterGroupElement
{
}
