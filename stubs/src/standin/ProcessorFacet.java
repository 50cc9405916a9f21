/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the processor facts of
 * a CPU, from its <cpu> element (family, subfamily, revision, type) and its device's partnum.
 */
package standin;

import com.ti.xpcom.interfaces.dsIProcessorInfo;
import com.ti.xpcom.interfaces.nsISupports;

public class ProcessorFacet implements dsIProcessorInfo {

	private final Cpu cpu;

	ProcessorFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	@Override
	public int getFamilyId() {
		return cpu.family;
	}

	@Override
	public int getFamilySubId() {
		return cpu.subFamily;
	}

	@Override
	public int getRevision() {
		return cpu.revision;
	}

	@Override
	public int getDriverTypeId() {
		return cpu.type;
	}

	@Override
	public boolean isBigEndian(short page) {
		return cpu.memory.bigEndian;
	}

	@Override
	public String getPartnum() {
		return cpu.partnum;
	}

	@Override
	public int getId() {
		return cpu.id;
	}

	@Override
	public boolean getProcessorInfo(int[] familyId, int[] familySubId, int[] revision, int[] driverTypeId, int[] id) {
		familyId[0] = cpu.family;
		familySubId[0] = cpu.subFamily;
		revision[0] = cpu.revision;
		driverTypeId[0] = cpu.type;
		id[0] = cpu.id;
		return true;
	}
}
