package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegisterGroupElement;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRegisterGroupElement;

/**
 * All Doc in {@link IRegisterGroupElement}
 *
 * @param <T> the wrapped group or register interface
 */
public abstract class RegisterGroupElement<T extends dsIRegisterGroupElement> extends AComparableDisposable<T> implements IRegisterGroupElement {

    RegisterGroupElement(T element) {
        super(element);
    }

    @Override
    public String getName() {
        return wrappedObject.getName();
    }
}
