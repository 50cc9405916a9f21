package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.properties.IArmManager.OperationID;
import com.ti.debug.properties.IDebugProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * The ARM debug properties of one CPU family: a Button for each cache or TLB operation the CPU
 * has, under the name of its OperationID. Each subclass adds its buttons in its constructor.
 */
abstract class PropertySet
{
    /**
     * Button id -> name of the CP15 register (CP15_C<CRn>_C<CRm>_<opc2>, opc1 0) whose write
     * carries out the operation.
     */
    private Map<String, String> buttonRegisters = new HashMap<String, String>();

    protected void addButton(OperationID operation, String registerName)
    {
        buttonRegisters.put(operation.name(), registerName);
    }

    /**
     * The properties hold only the buttons; any other id gives null.
     */
    public IDebugProperties createDebugProperties(final IDspTask dspTask)
    {
        return id -> buttonRegisters.containsKey(id) ? new Button(dspTask, buttonRegisters.get(id)) : null;
    }
}
