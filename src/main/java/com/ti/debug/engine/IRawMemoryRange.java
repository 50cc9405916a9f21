package com.ti.debug.engine;

/**
 * Description of the raw memory range to read
 * 
 */
public interface IRawMemoryRange extends IServerObject
{

    /**
     * Specifies the starting address
     *
     * @return the address
     */
    int getAddress();

    /**
     * Specifies the byte size of the range to read
     *
     * @return the addressSize
     */
    int getAddressSize();

    /**
     * Specifies which memory page to read from
     *
     * @return the page
     */
    int getPage();

    /**
     * Specifies the size of each element to read, in bits
     *
     * @return the bitSize
     */
    int getBitSize();

    /**
     * Specifies the offset in bits.
     *
     * @return the bitOffset
     */
    int getBitOffset();
}
