package com.ti.debug.engine;

/**
 * Represents an available set of processor identification capabilities.
 * 
 */
public interface IProcessorInfo extends IServerObject
{
    /**
     * Returns the ID of the processor associated with this instance.
     *
     * @return Processor ID.
     */
    int getProcessorID();

    /**
     * Target Family ID
     *
     * @return Target Family ID
     */
    int getTargetFamilyID();

    /**
     * Target Sub-family ID (Specifies the unique identifier for each processor sub-family e.g. C54x, C55x, C62x, C64x...).
     * <p>
     * Facilitates the defining of features specifc to a certain sub-family
     *
     * @return Target Sub-family ID
     */
    int getTargetSubFamilyID();

    /**
     * Target Revision ID (Specifies the unique revision identifier of the processor.)
     * <p>
     * For example, 1=Revision 1, 2=Revision 2, 3=Revision 3...
     *
     * @return Target Revision ID
     */
    int getTargetRev();

    /**
     * Target Type (Specifies the type of the target hardware.) (IEngine.TargetFamilyType_*)
     * <p>
     * For example, 1=Simulator, all others will most likely be considered as actual hardware
     *
     * @return Target Type ID
     */
    int getTargetType();
}
