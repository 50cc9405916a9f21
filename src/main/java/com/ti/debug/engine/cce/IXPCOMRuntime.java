package com.ti.debug.engine.cce;

/**
 * The XPCOM run-time the engine starts its components in.
 */
public interface IXPCOMRuntime {

  void setRuntimeLocation(String path);

  void initialize();
}
