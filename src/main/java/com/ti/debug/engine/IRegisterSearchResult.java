package com.ti.debug.engine;

/**
 * One result of {@link IRegisterServer#search(String, boolean)}.
 */
public interface IRegisterSearchResult
{
}
