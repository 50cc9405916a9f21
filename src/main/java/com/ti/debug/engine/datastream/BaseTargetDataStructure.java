package com.ti.debug.engine.datastream;

import com.ti.debug.engine.IDspValue;

/**
 * Base class for the target data structure object, which instructs Code
 * Composer how to manage your stream while it is streaming data. Used when
 * creating or recreating a stream.
 */
public class BaseTargetDataStructure {

	/**
	 * The page number where the stream is located for both the read and 
	 * write pointers, as well as where the data queue is located.
	 */
	public final short pageNumber;
	/**
	 * The address where Code Composer will read the read pointer location from.
	 */
	public final IDspValue readPointerAddress;
	/**
	 * The address where Code Composer will read the write pointer location from.
	 */
	public final IDspValue writePointerAddress;
	/**
	 * The start address of the data queue that the read and write pointer 
	 * pointer to.
	 */
	public final IDspValue queueStartAddress;
	/**
	 * The number of IDspValue.Type sized elements held in the data queue.
	 */
	public final long queueLength;
	/**
	 * The pointer type that the read and write pointers should be accessed as.
	 */
	public final IDspValue.Type pointerType;
	/**
	 * The number of IDspValue.Type sized elements in the data queue that the 
	 * read and write pointers are offset from the queue start.
	 */
	public final long pointerOffset;
	/**
	 * Tells Code Composer whether packing should be performed on data from
	 * the stream.
	 * <p>
	 * The idea of packing and unpacking corresponds to the transition of 8-bit 
	 * data streams into a 32-bit data stream and vice versa. When unpacking you 
	 * are intermixing data from the previous and current memory location.
	 */
	public final boolean packData;
	
	/**
	 * Constructs a new object using IDspValue.Type.UDATA32 for the 
	 * pointerType, 0 for the pointerOffset, and false for the packData flag.
	 * This will generally work for 32 bit processors. 
	 * 
	 * @param pageNumber
	 * 				the queue page number
	 * @param readPointerAddress
	 * 				The address where Code Composer will read the read pointer
	 * 				location from.
	 * @param writePointerAddress
	 * 				The address where Code Composer will read the write pointer
	 * 				location from.
	 * @param queueStartAddress
	 * 				The start address of the data queue that the read and write
	 * 				pointer pointer to.
	 * @param queueLength
	 * 				The number of IDspValue.Type sized elements held in the data
	 * 				queue.
	 */
	public BaseTargetDataStructure(
			short pageNumber,
			IDspValue readPointerAddress,
			IDspValue writePointerAddress,
			IDspValue queueStartAddress,
			long queueLength) {
		// Same as the full constructor with UDATA32 pointers, a pointerOffset of 0 so pointer
		// values count from queueStartAddress itself, and packing off. Use the full constructor
		// when pointers are not that type.
		this(pageNumber, readPointerAddress, writePointerAddress,
				queueStartAddress, queueLength, IDspValue.Type.UDATA32, 0, false);
	}

	/**
	 * Constructs a new object.
	 * 
	 * @param pageNumber
	 * 				the queue page number
	 * @param readPointerAddress
	 * 				The address where Code Composer will read the read pointer
	 * 				location from.
	 * @param writePointerAddress
	 * 				The address where Code Composer will read the write pointer
	 * 				location from.
	 * @param queueStartAddress
	 * 				The start address of the data queue that the read and write
	 * 				pointer pointer to.
	 * @param queueLength
	 * 				The number of IDspValue.Type sized elements held in the data
	 * 				queue.
	 * @param pointerType
	 * 				The pointer type that the read and write pointers should be 
	 * 				accessed as. This will be used as the values are read and
	 * 				written back to the read pointer.
	 * @param pointerOffset
	 * 				The number of IDspValue.Type sized elements in the data
	 * 	 			queue that the read and write pointers are offset from the
	 * 				queue start.
	 * @param packData
	 * 				Tells that packing should be performed on data from the stream.
	 * 				The idea of packing and unpacking corresponds to the transition
	 * 				of 8-bit data streams into a 32-bit data stream and vice versa. 
	 * 				When unpacking you are intermixing data from the previous and 
	 * 				current memory location.
	 */
	public BaseTargetDataStructure(short pageNumber,
	                               IDspValue readPointerAddress,
	                               IDspValue writePointerAddress,
	                               IDspValue queueStartAddress,
	                               long queueLength,
	                               IDspValue.Type pointerType,
	                               long pointerOffset,
	                               boolean packData) {
		// No argument is checked here. StreamFactory casts each address to DspValue, so a null
		// address fails there with NullPointerException and another IDspValue implementation with
		// ClassCastException.
		this.pageNumber = pageNumber;
		// Addresses are stored by reference; the fields are final but the objects they refer to
		// are not copied.
		this.readPointerAddress = readPointerAddress;
		this.writePointerAddress = writePointerAddress;
		this.queueStartAddress = queueStartAddress;
		// queueLength and pointerOffset count elements of pointerType, not bytes, and are handed
		// to the stream factory unchanged.
		this.queueLength = queueLength;
		// Translated to the XPCOM type code by DspValue.translateFromDspValueTypeEnum each time a
		// stream is created.
		this.pointerType = pointerType;
		this.pointerOffset = pointerOffset;
		// Used by every JTAG stream variant; GTI streams do not take this structure at all.
		this.packData = packData;
	}
	
}
