package com.ti.debug.engine;

/**
 * One bitfield of a register; see {@link IRegister#getBitfields()}.
 */
public interface IRegisterBitfield
{
}
