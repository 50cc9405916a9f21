package com.ti.debug.engine.armproperties.impl;

/**
 * Cortex-M0 and Cortex-M3: neither has caches nor TLBs, so the set has no buttons.
 */
class CortexMPropertySet extends PropertySet
{
    /**
     * @param subFamilyID ArmManager.CortexM0 or ArmManager.CortexM3; both have the same (no) operations
     */
    public CortexMPropertySet(int subFamilyID)
    {
    }
}
