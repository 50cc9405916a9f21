package com.ti.transport.target;

/**
 * A target communication transport, loaded at runtime from its own jar.
 */
public interface ITargetCommTransport {

	public void setProperty(String key, String value) throws TargetCommException;

	public void startSession() throws TargetCommException;

	public void stopSession() throws TargetCommException;

	/**
	 * @return the memory access of the CPU with the given identifier
	 */
	public ITargetMemoryAccess createMemoryAccessInstance(String cpuIdentifier) throws TargetCommException;
}
