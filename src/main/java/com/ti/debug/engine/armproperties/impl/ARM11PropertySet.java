package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.IArmManager.OperationID;

/**
 * ARM11 (ARMv6): the ARM9 operations, the whole data cache clean and the coherency operations.
 */
class ARM11PropertySet extends PropertySet
{
    /**
     * @param isARM1176 true for the ARM1176 revision; it has the same operations as the others
     */
    public ARM11PropertySet(boolean isARM1176)
    {
        addButton(OperationID.FlushInstructionCache, "CP15_C7_C5_0");
        addButton(OperationID.FlushDataCache, "CP15_C7_C6_0");
        addButton(OperationID.FlushAllCaches, "CP15_C7_C7_0");
        addButton(OperationID.CleanDataCache, "CP15_C7_C10_0");
        addButton(OperationID.FlushInstructionTLB, "CP15_C8_C5_0");
        addButton(OperationID.FlushDataTLB, "CP15_C8_C6_0");
        addButton(OperationID.FlushAllTLBs, "CP15_C8_C7_0");
        addButton(OperationID.CohEstDataSide, "CP15_C7_C10_0");
        addButton(OperationID.CohEstInstSide, "CP15_C7_C5_0");
        addButton(OperationID.CohEstGlobalIMB, "CP15_C7_C5_6");
        addButton(OperationID.CohEstTLB, "CP15_C8_C7_0");
        addButton(OperationID.CohFlushPipeline, "CP15_C7_C5_4");
    }
}
