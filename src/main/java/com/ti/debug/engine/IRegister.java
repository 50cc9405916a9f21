package com.ti.debug.engine;

import java.util.List;

/**
 * Defines the attributes and capabilities of a register. Extends IRegisterGroupElement to allow access to
 * the methods of IRegisterGroupElement.
 * 
 */
public interface IRegister extends IRegisterGroupElement
{
    /**
     * Return the address of the register
     * <p>
     * Facilitates addressing of registers that are accessed as memory mapped registers.
     *
     * @return Address of the register
     */
    int getAddress();

    /**
     * Return the page of the register
     * <p>
     * Facilitates addressing of registers that are accessed as memory mapped registers.
     *
     * @return Page of the register
     */
    int getPage();

    /**
     * Return the width in bits of the register
     *
     * @return Width in bits, of the register
     */
    int getBitLength();

    /**
     * Indicates whether the register is writeable
     *
     * @return true if writeable; otherwise, false
     */
    boolean isWriteable();

    /**
     * Indicates whether the register is readable
     *
     * @return true if readable; otherwise, false
     */
    boolean isReadable();

    /**
     * Get an ordered list of bitfields for this register.  The .bitfields (List of IRegisterBitfield) property is also
     * available on this object.
     *
     * @return List of bitfields (IRegisterBitfield)
     */
    List<IRegisterBitfield> getBitfields();

    /**
     * Indicates whether the register is a core register
     *
     * @return true if the register is a core register; otherwise, false if it is a memory mapped register
     */
    boolean isCoreRegister();

    /**
     * Indicates whether the register is a memory mapped register
     *
     * @return true if the register is a memory mapped register; otherwise, false if it is a core register
     */
    boolean isMemoryMappedRegister();
}
