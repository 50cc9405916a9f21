package com.ti.debug.engine;

import com.ti.debug.engine.cce.CCEDebugEngine;

import java.io.File;

import org.junit.jupiter.api.AfterEach;

/**
 * Tests of the engine on the stand-in host: the engine is one per process, so each test leaves it
 * deconfigured.
 */
public abstract class EngineTestBase {

  public static final String BOARD = new File("stubs/targets/board.ccxml").getAbsolutePath();
  public static final String SAMPLE = new File("stubs/programs/sample.prog").getAbsolutePath();

  protected final IApplication engine = CCEDebugEngine.instance();

  @AfterEach
  void deconfigure() {
    engine.deConfigure(null);
  }
}
