/*
 * Chooses the ARM property set for a sub-family ID and passes the revision only to the two
 * families that check for one specific core.
 */
package com.ti.debug.engine.armproperties.impl;

abstract class PropertyFactory
{    
    public static PropertySet createPropertySet(int subFamilyID, int targetRev)
    {   
        //ARM rev ID's for specific CPUs
        final int ARM925 = 0x26;  // 38
        final int ARM1176 = 0x76; // 118
        
        boolean isARM925 = false;
        boolean isARM1176 = false;
        
        // At most one flag is set, and each flag is read by only one sub-family. For example,
        // targetRev 0x26 with ARM9 gives ARM9PropertySet(true), but with ARM11 it gives
        // ARM11PropertySet(false).
        if (targetRev == ARM1176)
            isARM1176 = true;
        else if (targetRev == ARM925)
            isARM925  = true;
        
        switch(subFamilyID)
        {
            case ArmManager.ARM9:       return new ARM9PropertySet(isARM925);
            case ArmManager.ARM11:      return new ARM11PropertySet(isARM1176);
            
            case ArmManager.CortexM0:
            case ArmManager.CortexM3:   return new CortexMPropertySet(subFamilyID);
            case ArmManager.CortexR4:   return new CortexR4PropertySet(); 
            case ArmManager.CortexA7:
            case ArmManager.CortexA15:  return new CortexA15A7PropertySet();  
            case ArmManager.CortexA8:   return new CortexA8PropertySet();
            case ArmManager.CortexA9:   return new CortexA9PropertySet();
            // Sub-family IDs without a case return null.
            default:                    return null;
        }
    }
}
