package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.IArmManager.OperationID;

/**
 * ARM9 (ARMv4T/ARMv5): invalidate caches and TLBs. A whole data cache clean is no single write
 * here, so there is no CleanDataCache button.
 */
class ARM9PropertySet extends PropertySet
{
    /**
     * @param isARM925 true for the ARM925 revision; it has the same operations as the others
     */
    public ARM9PropertySet(boolean isARM925)
    {
        addButton(OperationID.FlushInstructionCache, "CP15_C7_C5_0");
        addButton(OperationID.FlushDataCache, "CP15_C7_C6_0");
        addButton(OperationID.FlushAllCaches, "CP15_C7_C7_0");
        addButton(OperationID.FlushInstructionTLB, "CP15_C8_C5_0");
        addButton(OperationID.FlushDataTLB, "CP15_C8_C6_0");
        addButton(OperationID.FlushAllTLBs, "CP15_C8_C7_0");
    }
}
