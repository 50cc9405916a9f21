package com.ti.debug.engine.events.data;

import com.ti.debug.engine.ICallStacks;

/**
 * Result of a stack analysis.
 */
public interface IStackAnalysisEventData
{
	/**
	 * @return the call stacks found in the analyzed range
	 */
	public ICallStacks getResult();

	/**
	 * @return empty when the analysis succeeded, else why it failed
	 */
	public String getErrorMessage();
}
