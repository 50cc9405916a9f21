package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * Finds the call stacks held in a range of stack memory.
 */
public interface IStackAnalysis
{
	/**
	 * Analyzes the stack memory range asynchronously.
	 *
	 * @param startAddress start of the range
	 * @param length length of the range in memory units
	 * @param pageNumber memory page of the range
	 * @param printDiagnosticInfo whether diagnostic information is output too
	 * @param callback Listener called once with the result of this request
	 * @return An instance that will permit cancelling the operation.
	 */
	public ICancelable analyze(IDspValue startAddress, int length, short pageNumber, boolean printDiagnosticInfo,
			IObjectEventListener<IStackAnalysisEventData> callback);
}
