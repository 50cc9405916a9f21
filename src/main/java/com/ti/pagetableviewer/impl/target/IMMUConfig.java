package com.ti.pagetableviewer.impl.target;

import com.ti.pagetableviewer.impl.PageTableViewer;

/**
 * The MMU registers that locate and configure the page tables.
 */
public interface IMMUConfig {
	public long getTTBCRReg() throws PageTableViewer.TargetReadException;
	public long getTTBR0Reg() throws PageTableViewer.TargetReadException;
	public long getTTBR1Reg() throws PageTableViewer.TargetReadException;
}
