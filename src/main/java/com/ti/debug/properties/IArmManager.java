package com.ti.debug.properties;

/**
 * Cache and TLB operations of an ARM CPU, carried out through its debug properties.
 */
public interface IArmManager {
	/**
	 * The operations of performOperation; each names the button property that carries it out.
	 */
	public enum OperationID
	{
		FlushInstructionCache,
		FlushDataCache,
		FlushAllCaches,
		CleanDataCache,
		FlushInstructionTLB,
		FlushDataTLB,
		FlushAllTLBs,
		CohEstDataSide,
		CohEstInstSide,
		CohEstGlobalIMB,
		CohEstTLB,
		CohFlushPipeline
	}

	/**
	 * Carries out the operation on the CPU. An operation the CPU has no button for does nothing.
	 */
	public void performOperation(OperationID option);

	/**
	 * Indicates whether the CPU is supported
	 *
	 * @return true if supported; false otherwise
	 */
	public boolean isTargetSupported();

	/**
	 * @return the ARM debug properties of the CPU, or null when it is not supported
	 */
	public IDebugProperties getDebugProperties();
}
