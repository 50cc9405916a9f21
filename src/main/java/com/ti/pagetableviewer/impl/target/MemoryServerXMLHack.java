package com.ti.pagetableviewer.impl.target;

import com.ti.debug.engine.IDspTask;

/**
 * Gives the names under which a task's register server knows the MMU registers. The names are
 * the same for every task.
 */
public class MemoryServerXMLHack implements Target.IMMURegNames {

	public MemoryServerXMLHack(IDspTask task){
	}

	public String getTTBCRRegName(){
		return "TTBCR";
	}
	public String getTTBR0RegName(){
		return "TTBR0";
	}
	public String getTTBR1RegName(){
		return "TTBR1";
	}
}
