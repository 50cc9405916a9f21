package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * Specifies the individual register access capabilities required for access to two-tier structure of register groups.
 * <p>
 * Uses IDspRegister, IDspRegisterBitfield, IRegister, and IRegisterBitfield to process construction of localized
 * DSP Register instances.
 * <p>
 * The Platform operation that requires access a register value, produces an IDspRegister/IDspRegisterBitfield
 * localized instance containing register/bitfield metadata that also specifies the current value of that
 * register.
 * 
 */
public interface IRegisterAccess
{
    /**
     * Creates a new IDspRegister instance anchored to the register with the specified id.
     *
     * @param registerID register id.
     *
     * @return The new IDspRegister instance.
     */
    IDspRegister createDspRegister(int registerID);

    /**
     * Requests that the value of the specified IDspRegister be updated according to the current value
     * of the associated register on the server.
     *
     * @param dspRegister The IDspRegister instance to be updated.
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestRegisterRead(IDspRegister dspRegister, IObjectEventListener<IRegisterAccessEventData> callback);

    /**
     * Requests that the value of the specified IDspRegister be updated according to the current value
     * of the associated register on the server.
     *
     * @param dspRegister The IDspRegister instance to be updated.
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     * @param cached  <code>true</code> to read from cache instead of reading directly from target
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestRegisterRead(IDspRegister dspRegister, IObjectEventListener<IRegisterAccessEventData> callback, boolean cached);

    /**
     * Requests that the value of the server register corresponding to the specified IDspRegister be updated
     * according to the current value of the specified IDspRegister.
     *
     * @param dspRegister The IDspRegister instance to be used to update the registers.
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancellation of the operation.
     */
    ICancelable requestRegisterWrite(IDspRegister dspRegister, IObjectEventListener<IRegisterAccessEventData> callback);

}
