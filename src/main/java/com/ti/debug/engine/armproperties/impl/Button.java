package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.properties.IProperty;

import java.util.concurrent.CountDownLatch;

/**
 * ARM debug property that carries out one cache or TLB operation when pressed: the operation is
 * a write to a CP15 register of the CPU.
 */
class Button implements IProperty
{
    private IDspTask dspTask;
    private String registerName;

    Button(IDspTask dspTask, String registerName)
    {
        this.dspTask = dspTask;
        this.registerName = registerName;
    }

    /**
     * Writes 0 to the register and blocks until the write completes. Interruption ends the wait
     * early and leaves the thread interrupted.
     */
    public void flushRegister()
    {
        IRegister register = dspTask.getRegisterServer().findRegisterByName(registerName);
        IDspMemory memory = dspTask.getMemoryAccess().createDspMemory(register);
        memory.setMem(0, 0);
        final CountDownLatch writeDone = new CountDownLatch(1);
        dspTask.getRegisterAccess().requestRegisterWrite((IDspRegister)memory, new IObjectEventListener<IRegisterAccessEventData>() {
            public void onEvent(IRegisterAccessEventData data) {
                writeDone.countDown();
            }
        });

        try {
            writeDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
