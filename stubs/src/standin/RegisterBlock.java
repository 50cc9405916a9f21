/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a register object of
 * the register facet (dsIRegister), the local copy of length registers of a CPU from a first
 * register id. It is a memory object (MemoryBlock) whose units are whole 32-bit registers: index
 * i is register first + i, and a value of any type at an index is that one register. Its page is
 * RegisterFacet.REGISTER_PAGE and its start address the first register id. A read request reads
 * the CPU's registers; a write request sets them, and each register written is told as an info
 * message of the CPU: "<cpu path>: wrote <name> = 0x<hex value>".
 */
package standin;

import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.List;

public class RegisterBlock extends MemoryBlock implements dsIRegister {

	RegisterBlock(Cpu cpu, long first, int length) {
		super(cpu, "registers", 32, RegisterFacet.REGISTER_PAGE, first, length);
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSIREGISTER_IID.equals(iid) ? this : super.queryInterface(iid);
	}

	private String name(int i) {
		List<String> names;
		synchronized (cpu) {
			names = new ArrayList<String>(cpu.registers.keySet());
		}
		long id = start + i;
		if (id < 0 || id >= names.size())
			throw new Memory.TargetError(cpu.getPathName() + " has no register " + id);
		return names.get((int) id);
	}

	@Override
	long load(int i) {
		return cpu.register(name(i));
	}

	@Override
	void store(int i, long value) {
		String name = name(i);
		cpu.setRegister(name, value);
		cpu.messages.info.fire(cpu.getPathName() + ": wrote " + name + " = 0x" + Long.toHexString(cpu.register(name)));
	}

	/** A value is one register, whatever its type. */
	@Override
	int unitsOf(dsITargetData value) {
		return 1;
	}

	@Override
	public int getFirstRegister() {
		return (int) start;
	}

	@Override
	public void setFirstRegister(int registerId) {
		start = registerId;
	}

	@Override
	public int getRegisterId() {
		return (int) start;
	}

	@Override
	public boolean registerWithinRange(int registerId) {
		return registerId >= start && registerId < start + getLength();
	}
}
