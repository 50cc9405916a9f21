/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a group of CPUs that
 * run, halt and step together, one member after the other. In sync mode a reset of one member
 * resets them all (see Cpu.reset).
 */
package standin;

import com.ti.xpcom.interfaces.dsIActionGroup;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsITarget;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.Arrays;
import java.util.List;

public class ActionGroupStandIn extends Targets implements dsIActionGroup {

	private final Event onSyncModeDisabled = new Event();
	private boolean syncMode = true;

	@Override
	public nsISupports queryInterface(String iid) {
		return DSIACTIONGROUP_IID.equals(iid) ? this : super.queryInterface(iid);
	}

	@Override
	public void add(long pCount, dsITarget[] pITarget) {
		for (int i = 0; i < pCount; i++)
			if (!cpus.contains(pITarget[i])) {
				cpus.add((Cpu) pITarget[i]);
				((Cpu) pITarget[i]).actionGroups.add(this);
			}
	}

	@Override
	public void remove(long pCount, dsITarget[] pITarget) {
		List<dsITarget> removed = Arrays.asList(pITarget).subList(0, (int) pCount);
		cpus.removeAll(removed);
		for (dsITarget cpu : removed)
			((Cpu) cpu).actionGroups.remove(this);
	}

	@Override
	public boolean canAdd(long pCount, dsITarget[] pITarget) {
		for (int i = 0; i < pCount; i++)
			if (!(pITarget[i] instanceof Cpu) || cpus.contains(pITarget[i]))
				return false;
		return true;
	}

	@Override
	public boolean canRemove(long pCount, dsITarget[] pITarget) {
		return cpus.containsAll(Arrays.asList(pITarget).subList(0, (int) pCount));
	}

	@Override
	public void run() {
		for (Cpu cpu : cpus)
			cpu.run();
	}

	@Override
	public void halt() {
		for (Cpu cpu : cpus)
			cpu.halt();
	}

	@Override
	public void asmStepInto() {
		for (Cpu cpu : cpus)
			cpu.multipleAsmStepInto(1);
	}

	@Override
	public void asmStepOver() {
		for (Cpu cpu : cpus)
			cpu.multipleAsmStepOver(1);
	}

	@Override
	public void sourceStepInto() {
		for (Cpu cpu : cpus)
			cpu.multipleSrcStepInto(1);
	}

	@Override
	public void sourceStepOver() {
		for (Cpu cpu : cpus)
			cpu.multipleSrcStepOver(1);
	}

	@Override
	public void stepOut() {
		for (Cpu cpu : cpus)
			cpu.multipleStepOut(1);
	}

	@Override
	public boolean willOperationsBeSynchronous() {
		return syncMode && cpus.size() > 1;
	}

	@Override
	public boolean canToggleSyncMode() {
		return true;
	}

	@Override
	public boolean isSyncModeEnabled() {
		return syncMode;
	}

	@Override
	public void enableSyncMode(boolean syncMode) {
		boolean disabled = this.syncMode && !syncMode;
		this.syncMode = syncMode;
		if (disabled)
			onSyncModeDisabled.fire();
	}

	@Override
	public dsISimpleEvent onSyncModeDisabled() {
		return onSyncModeDisabled;
	}
}
