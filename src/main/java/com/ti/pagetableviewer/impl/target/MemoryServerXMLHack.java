package com.ti.pagetableviewer.impl.target;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterServer;

/**
 * Gives the names under which a task's register server knows the MMU registers. A task whose
 * register server does not know one of them fails construction.
 */
public class MemoryServerXMLHack implements Target.IMMURegNames {

	private final String ttbcrRegName;
	private final String ttbr0RegName;
	private final String ttbr1RegName;

	public MemoryServerXMLHack(IDspTask task){
		IRegisterServer registerServer = task.getRegisterServer();
		ttbcrRegName = findRegName(registerServer, "TTBCR");
		ttbr0RegName = findRegName(registerServer, "TTBR0");
		ttbr1RegName = findRegName(registerServer, "TTBR1");
	}

	private static String findRegName(IRegisterServer registerServer, String name){
		IRegister register = registerServer.findRegisterByName(name);
		if (null == register)
			throw new IllegalStateException("no register " + name);
		return register.getName();
	}

	public String getTTBCRRegName(){
		return ttbcrRegName;
	}
	public String getTTBR0RegName(){
		return ttbr0RegName;
	}
	public String getTTBR1RegName(){
		return ttbr1RegName;
	}
}
