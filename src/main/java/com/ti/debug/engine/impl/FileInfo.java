/*
 * Holds a native file-information object in the comparable-disposable base, so IFileInfo callers
 * reach it; only this package can construct it.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFileInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFileInfo;

/**
 * Wrap dsIFileInfo and expose it via IFileInfo.
 */
public class FileInfo extends AComparableDisposable<dsIFileInfo> implements IFileInfo {

    FileInfo(dsIFileInfo fileInfo) {
        super(fileInfo);
    }
}
