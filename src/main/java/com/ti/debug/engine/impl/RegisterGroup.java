/*
 * Holds a native register group, taking its name getter from the RegisterGroupElement base it
 * specializes.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegisterGroup;
import com.ti.xpcom.interfaces.dsIRegisterGroup;

/**
 * All Doc in {@link IRegisterGroup}
 *
 */
public class RegisterGroup extends RegisterGroupElement<dsIRegisterGroup> implements IRegisterGroup {

    RegisterGroup(dsIRegisterGroup group) {
        super(group);
    }
}
