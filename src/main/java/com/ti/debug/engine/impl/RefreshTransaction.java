/*
 * Reference-counted handle that ends a DspUser refresh at most once. The creator holds the first
 * count, each acquire adds one, each dispose removes one, and reaching zero calls endRefresh.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.framework.Disposable;

public class RefreshTransaction extends Disposable implements ITransaction {
    
    private DspUser user;
    private int count = 1; 

    RefreshTransaction(DspUser user) {
        this.user = user;
    }

    @Override
    synchronized
    public void acquire() {
        count++;
    }

    @Override
    synchronized
    public void dispose() {
        count--;
        if(0 == count) {
            endRefresh();
        }
    }

    private void endRefresh() {
        if(null != user) {
            user.endRefresh();
            // Clearing user makes a later call, such as the one in finalize after the count
            // reached zero, do nothing instead of ending the refresh twice.
            user = null;
        }
    }

    /**
     * End the refresh before garbage collection if it hasn't been ended already.
     */
    @Override
    protected void finalize() throws Throwable {
        endRefresh();
        super.finalize();
    }
}
