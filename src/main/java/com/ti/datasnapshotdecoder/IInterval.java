/*
 * Declares adding memory blocks or register values, each with a page number.
 */
package com.ti.datasnapshotdecoder;

public interface IInterval {
	void appendMemory(long startAddress, long pageNumber, long[] vals);
	void appendRegister(long regNum, long pageNumber, long regValue);
}
