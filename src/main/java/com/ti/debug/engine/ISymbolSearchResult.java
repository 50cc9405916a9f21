package com.ti.debug.engine;

public interface ISymbolSearchResult
{
    /**
     * Kinds of symbol table items a search can include.
     */
    enum Type
    {
        FUNCTION,
        GLOBAL,
        LABEL,
        FILE,
        TYPE,
        TYPEDEF
    }
}
