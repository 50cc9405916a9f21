package com.ti.transport.target;

/**
 * Target memory access of a transport, made by ITargetCommTransport.createMemoryAccessInstance.
 */
public interface ITargetMemoryAccess {
}
