package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBuildAttributeVendor;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBuildAttributeVendor;

/**
 * Wrap dsIBuildAttributeVendor and expose it via IBuildAttributeVendor.
 */
public class BuildAttributeVendor extends AComparableDisposable<dsIBuildAttributeVendor> implements IBuildAttributeVendor {

    BuildAttributeVendor(dsIBuildAttributeVendor vendor) {
        super(vendor);
    }
}
