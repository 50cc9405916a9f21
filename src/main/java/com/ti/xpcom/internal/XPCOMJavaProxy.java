package com.ti.xpcom.internal;

/**
 * The Java side of a native XPCOM object; its native pointer is held by a
 * {@link NativeXPCOMInterface} and released once this proxy is collected.
 */
public class XPCOMJavaProxy {
}
