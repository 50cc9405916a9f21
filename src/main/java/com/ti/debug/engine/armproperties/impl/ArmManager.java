/*
 * Reads the task's processor identification once and, for a supported target, asks PropertyFactory
 * for the property set that matches the sub-family and revision. It then builds the task's debug
 * properties from that set. performOperation maps each cache, TLB or coherency operation to a
 * property ID and triggers that property when it is a Button. For an unsupported target the debug
 * properties stay null, so getDebugProperties returns null.
 */
package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.framework.Disposable;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IProperty;

public class ArmManager extends Disposable implements IArmManager
{
    /**
     * Copied from the processor info in the constructor and not changed afterwards.
     */
    private int familyID;
    private int subFamilyID;
    private int targetRev;
    private int targetType;
    private IDebugProperties armDebugProperties;
    
    // CPU TARGETS
    public static final int ARM9 = 2;
    public static final int ARM11 = 3;
    /**
     * Cortex-A7 and Cortex-A15 share one property set, and Cortex-M0 and Cortex-M3 share another
     * that is built with the sub-family ID.
     */
    public static final int CortexA7 = 7;
    public static final int CortexA15 = 21;
    public static final int CortexA8 = 12;
    public static final int CortexA9 = 9;
    public static final int CortexM0 = 10;
    public static final int CortexM3 = 14;
    public static final int CortexR4 = 13;

    public ArmManager(IDspTask dspTask)
    {
        familyID = dspTask.getProcessorInfo().getTargetFamilyID();
        subFamilyID = dspTask.getProcessorInfo().getTargetSubFamilyID();
        targetRev = dspTask.getProcessorInfo().getTargetRev();
        targetType = dspTask.getProcessorInfo().getTargetType();
       
        // The property set is created only for supported targets. Every sub-family accepted here
        // has a case in createPropertySet, so its null default is not reached from this call.
        if(isTargetSupported())
        {
        	PropertySet myPropertySet = PropertyFactory.createPropertySet(subFamilyID, targetRev);
            armDebugProperties = myPropertySet.createDebugProperties(dspTask); 
        }
    }

    @Override
    public void performOperation(OperationID option)
    {
        String buttonId = "";
        
        switch(option)
        {
        
        case FlushInstructionCache:
        	buttonId = "FlushInstructionCache";
            break;
        case FlushDataCache:
        	buttonId = "FlushDataCache";
            break;
        case FlushAllCaches:
            // Cortex-R4 has no combined flush, so the instruction and data flushes run as two
            // recursive calls. The return skips the lookup below, so no FlushAllCaches property is
            // read.
            if (subFamilyID == ArmManager.CortexR4) {
            	performOperation(OperationID.FlushInstructionCache);
            	performOperation(OperationID.FlushDataCache);
            	return;
            }
            else {
                buttonId = "FlushAllCaches";
                break;
            }
        case CleanDataCache:
           	buttonId = "CleanDataCache";
            break;
        case FlushInstructionTLB:
           	buttonId = "FlushInstructionTLB";
            break;
        case FlushDataTLB:
           	buttonId = "FlushDataTLB";
            break;
        case FlushAllTLBs:
           	buttonId = "FlushAllTLBs";
            break;
        case CohEstDataSide:
           	buttonId = "CohEstDataSide";
            break;
        case CohEstInstSide:
           	buttonId = "CohEstInstSide";
            break;
        case CohEstGlobalIMB:
           	buttonId = "CohEstGlobalIMB";
            break;
        case CohEstTLB:
           	buttonId = "CohEstTLB";
            break;
        case CohFlushPipeline:
           	buttonId = "CohFlushPipeline";
            break;
        }
        
        // Each ID matches the name of its option. Only a property that is a Button is triggered;
        // any other result, including null, is ignored.
        IProperty prop = armDebugProperties.getProperty(buttonId);
        if (prop instanceof Button)
        {
            ((Button)prop).flushRegister();        	
        }
    }

    /**
     * Indicates whether the CPU is supported
     *
     * @return true if supported; false otherwise
     */
    @Override
    public boolean isTargetSupported()
    {
        // Requires family 0x1d6, any target type except 1, and one of the nine sub-family
        // constants. For example, family 0x1d6, type 2 and sub-family 13 (CortexR4) is supported,
        // while the same values with type 1 are not.
        return familyID == 0x1d6 && targetType != 1 &&
               (subFamilyID == ARM9 || subFamilyID == ARM11 || subFamilyID == CortexA7 || 
                subFamilyID == CortexA8 || subFamilyID == CortexA9 || subFamilyID == CortexR4 || 
                subFamilyID == CortexM3 || subFamilyID == CortexM0 || subFamilyID == CortexA15);
    }
    
    @Override
    public IDebugProperties getDebugProperties()
    {
    	return armDebugProperties;
    }

}
