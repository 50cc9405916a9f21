package com.ti.debug.engine;

/**
 * Record describing one memory access level; see {@link IDspMemory2#getMemoryLevelInfo(int)}.
 */
public interface IMemoryLevelInfo
{
}
