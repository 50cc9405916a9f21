package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.IArmManager.OperationID;

/**
 * Cortex-A8 (ARMv7-A): the data cache is only reached line by line (set/way), so there are no
 * data cache buttons; the instruction cache, branch predictor, TLBs and pipeline each have one.
 */
class CortexA8PropertySet extends PropertySet
{
    public CortexA8PropertySet()
    {
        addButton(OperationID.FlushInstructionCache, "CP15_C7_C5_0");
        addButton(OperationID.FlushInstructionTLB, "CP15_C8_C5_0");
        addButton(OperationID.FlushDataTLB, "CP15_C8_C6_0");
        addButton(OperationID.FlushAllTLBs, "CP15_C8_C7_0");
        addButton(OperationID.CohEstInstSide, "CP15_C7_C5_0");
        addButton(OperationID.CohEstGlobalIMB, "CP15_C7_C5_6");
        addButton(OperationID.CohEstTLB, "CP15_C8_C7_0");
        addButton(OperationID.CohFlushPipeline, "CP15_C7_C5_4");
    }
}
