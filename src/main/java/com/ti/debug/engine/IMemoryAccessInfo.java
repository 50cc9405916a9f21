package com.ti.debug.engine;

/**
 * Information about the memory access of a task; see {@link IMemoryAccess#getMemoryAccessInfo()}.
 */
public interface IMemoryAccessInfo
{
}
