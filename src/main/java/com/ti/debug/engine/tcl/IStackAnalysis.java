package com.ti.debug.engine.tcl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * Stack analysis whose results arrive through an event.
 */
public interface IStackAnalysis
{
	/**
	 * Starts the analysis of a stack memory range; the result is raised by OnAnalysisComplete.
	 */
	public ICancelable analyze(IDspValue startAddress, int length, short pageNumber, boolean printDiagnosticInfo);

	/**
	 * Listen for analysis complete events.
	 */
	public IObjectEvent<IStackAnalysisEventData> OnAnalysisComplete();
}
