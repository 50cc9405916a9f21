package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.IArmManager.OperationID;

/**
 * Cortex-R4 (ARMv7-R): no MMU, so no TLB buttons, and no single write for both caches, so
 * ArmManager carries out FlushAllCaches as FlushInstructionCache then FlushDataCache.
 */
class CortexR4PropertySet extends PropertySet
{
    public CortexR4PropertySet()
    {
        addButton(OperationID.FlushInstructionCache, "CP15_C7_C5_0");
        addButton(OperationID.FlushDataCache, "CP15_C15_C5_0");
        addButton(OperationID.CohEstInstSide, "CP15_C7_C5_0");
        addButton(OperationID.CohEstGlobalIMB, "CP15_C7_C5_6");
        addButton(OperationID.CohFlushPipeline, "CP15_C7_C5_4");
    }
}
