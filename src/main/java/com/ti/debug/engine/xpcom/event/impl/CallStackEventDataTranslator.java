package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.impl.CallStack;
import com.ti.xpcom.interfaces.dsICallStack;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Translates the answer to a call stack request: the dsICallStack that was built, whose error
 * message tells why it could not be.
 */
public class CallStackEventDataTranslator extends AEventDataTranslator<ICallStackEventData> {
    @Override
    public ICallStackEventData translate(nsISupports data) {
        final dsICallStack stack = (dsICallStack) data.queryInterface(dsICallStack.DSICALLSTACK_IID);
        return new ICallStackEventData() {
            public ICallStack getCallStack() {
                return new CallStack(stack);
            }

            public String getErrorMessage() {
                return stack.getErrorMessage();
            }
        };
    }
}
