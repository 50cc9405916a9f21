package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspMemory2;
import com.ti.debug.engine.IMemoryLevelInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * A memory range of the target, with access levels and MMU control.
 */
public class DspMemory extends ADspMemory implements IDspMemory2
{
    DspMemory(dsIMemory memory)
    {
        super(memory);
    }

    @Override
    public IDspMemory2 getIDspMemory2()
    {
        return this;
    }

    @Override
    public int getMemoryAccessLevel()
    {
        return wrappedObject.getMemoryAccessLevel();
    }

    @Override
    public void setMemoryAccessLevel(int accessLevelCode)
    {
        wrappedObject.setMemoryAccessLevel(accessLevelCode);
    }

    @Override
    public int getMemoryHitTypeCode(long address)
    {
        return wrappedObject.getMemoryHitTypeCode(address);
    }

    /**
     * Returns null for a level without a record, such as MEM_ACCESS_DEFAULT.
     */
    @Override
    public IMemoryLevelInfo getMemoryLevelInfo(int accessLevelCode)
    {
        nsISupports info = wrappedObject.getMemoryLevelInfo(accessLevelCode);
        return (null == info) ? null : new MemoryLevelInfo(info);
    }

    @Override
    public boolean supportsDisableMMU()
    {
        return wrappedObject.supportsDisableMMU();
    }

    @Override
    public boolean getDisableMMU()
    {
        return wrappedObject.getDisableMMU();
    }

    @Override
    public void setDisableMMU(boolean disabled)
    {
        wrappedObject.setDisableMMU(disabled);
    }

    /**
     * Holds the native record of one access level.
     */
    private static class MemoryLevelInfo extends AComparableDisposable<nsISupports> implements IMemoryLevelInfo
    {
        MemoryLevelInfo(nsISupports info)
        {
            super(info);
        }
    }
}
