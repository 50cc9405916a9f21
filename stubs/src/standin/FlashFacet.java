/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): the flash programmer
 * of a CPU. A CPU has flash when its <cpu> says flash="true"; the programmer then supports it while
 * the CPU is connected. The flash is the range 0x8000-0x8fff of the PROGRAM page, its one time
 * programmable (OTP) memory the range 0x9000-0x90ff.
 *
 * Operations: Erase fills the flash with 0xff bytes; CalculateChecksum sums the bytes of the flash
 * and of the OTP memory (getData "FLASHCHECKSUM" / "OTPCHECKSUM" give the last sums); Lock makes
 * memory writes into the flash, Erase, ProgramPassword and DepletionRecovery fail until Unlock;
 * ProgramPassword and DepletionRecovery report what they did as info messages; FrequencyTest
 * starts a frequency test, EndFrequencyTest ends the one started. Switching the multiload mode is
 * reported as an info message.
 */
package standin;

import com.ti.xpcom.interfaces.dsIFlashProgrammerManager;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.Arrays;

public class FlashFacet implements dsIFlashProgrammerManager {

	static final long FLASH_START = 0x8000, FLASH_SIZE = 0x1000, OTP_START = 0x9000, OTP_SIZE = 0x100;
	static final String[] OPERATIONS = { "Erase", "CalculateChecksum", "Lock", "Unlock", "ProgramPassword",
			"DepletionRecovery", "FrequencyTest", "EndFrequencyTest" };

	private final Cpu cpu;
	private boolean locked = false;
	private boolean frequencyTest = false;
	private int flashChecksum = 0;
	private int otpChecksum = 0;

	FlashFacet(Cpu cpu) {
		this.cpu = cpu;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return cpu.queryInterface(iid);
	}

	@Override
	public boolean getTargetSupported() {
		return cpu.flash && cpu.isConnected();
	}

	@Override
	public String listSupportedOperation() {
		return String.join("\n", OPERATIONS);
	}

	@Override
	public synchronized boolean performOperation(String operation) {
		if (!getTargetSupported() || !Arrays.asList(OPERATIONS).contains(operation)) {
			cpu.messages.error.fire(cpu.path + ": flash operation " + operation + " is not supported");
			return false;
		}
		if (!cpu.ready("flash " + operation))
			return false;
		if (locked && ("Erase".equals(operation) || "ProgramPassword".equals(operation)
				|| "DepletionRecovery".equals(operation))) {
			cpu.messages.error.fire(cpu.path + ": cannot " + operation + ": the flash is locked");
			return false;
		}
		switch (operation) {
		case "Erase":
			byte[] erased = new byte[(int) FLASH_SIZE];
			Arrays.fill(erased, (byte) 0xff);
			cpu.memory.write(Cpu.PROGRAM, FLASH_START, erased);
			return true;
		case "CalculateChecksum":
			flashChecksum = sum(FLASH_START, FLASH_SIZE);
			otpChecksum = sum(OTP_START, OTP_SIZE);
			return true;
		case "Lock":
		case "Unlock":
			locked = "Lock".equals(operation);
			cpu.memory.locked = locked ? new long[] { Cpu.PROGRAM, FLASH_START, FLASH_START + FLASH_SIZE } : null;
			return true;
		case "FrequencyTest":
			frequencyTest = true;
			return true;
		case "EndFrequencyTest":
			if (!frequencyTest) {
				cpu.messages.error.fire(cpu.path + ": no flash frequency test is running");
				return false;
			}
			frequencyTest = false;
			return true;
		default:
			cpu.messages.info.fire(String.format("%s: %s done on the flash at 0x%x-0x%x", cpu.path, operation,
					FLASH_START, FLASH_START + FLASH_SIZE - 1));
			return true;
		}
	}

	private int sum(long start, long size) {
		int sum = 0;
		for (byte b : cpu.memory.read(Cpu.PROGRAM, start, (int) size))
			sum += b & 0xff;
		return sum;
	}

	@Override
	public synchronized int getData(String data) {
		return "FLASHCHECKSUM".equals(data) ? flashChecksum : "OTPCHECKSUM".equals(data) ? otpChecksum : 0;
	}

	@Override
	public void multiLoadMode(boolean mode) {
		cpu.messages.info.fire(cpu.path + ": flash multiload mode " + (mode ? "on" : "off"));
	}
}
