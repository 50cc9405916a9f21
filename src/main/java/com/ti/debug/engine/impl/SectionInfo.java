/*
 * Read-only view of one dsISectionInfo. Name, number, length, load and run locations, overlay run
 * page and the code and data flags are forwarded to the wrapped section on every call, and getData
 * reads the section's bytes.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISectionInfo;

/**
 * All Doc in {@link ISectionInfo}
 *
 */
public class SectionInfo extends AComparableDisposable<dsISectionInfo> implements ISectionInfo {
    
    SectionInfo(dsISectionInfo sectionInfo) {
        super(sectionInfo);
    }

    @Override
    public int getLength() {
        return wrappedObject.getLength();
    }

    @Override
    public int getLoadLocation() {
        return wrappedObject.getLoadLocation();
    }

    @Override
    public String getName() {
        return wrappedObject.getName();
    }

    @Override
    public int getNumber() {
        return wrappedObject.getNumber();
    }

    @Override
    public int getOverlayRunPage() {
        return wrappedObject.getOverlayRunPage();
    }

    @Override
    public int getRunLocation() {
        return wrappedObject.getRunLocation();
    }

    @Override
    public boolean isCode() {
        // isCode and isData come from two separate wrapped flags, so nothing here makes them
        // exclusive.
        return wrappedObject.getIsCodeSection();
    }

    @Override
    public boolean isData() {
        return wrappedObject.getIsDataSection();
    }

    
    // Reads nSize bytes of the section's data starting at nOffset
    
    @Override
    public byte[] getData(int nOffset, int nSize)
    {
    	// The size the wrapped call writes into this out array is not passed on; callers see only
    	// the byte array itself.
    	long [] returnedSize = new long[1];
    	return wrappedObject.getData(nOffset, nSize, returnedSize);
    }
}
