/*
 * Tests DebugPropertiesManager lookups: generic, per-ISA and per-device property sets, sets
 * narrowed by attributes or a database section, and ArmAdvancedFeatures resolved per task after
 * the engine from EngineTestBase loads stubs/targets/arm.ccxml.
 */
package com.ti.debug.properties.impl;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.debug.engine.IDspTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DebugPropertiesManagerTest extends EngineTestBase {

  private final DebugPropertiesManager manager = new DebugPropertiesManager();

  @Test
  void eachGetterReturnsTheSetOfItsArguments() {
    // LinkedHashMap keeps the attributes in the order they were put.
    Map<String, String> attributes = new LinkedHashMap<>();
    attributes.put("Mode", "thumb");
    attributes.put("Endian", "big");

    assertNotNull(manager.getGenericProperties().getProperty("HaltOnReset"));
    assertNotNull(manager.getISAProperties("DSP16").getProperty("RealtimeMode"));
    assertNotNull(manager.getDebugProperties("arm.xml", "CortexR4").getProperty("WriteThrough"));
    assertNotNull(manager.getDebugPropertiesWithAttribute("arm.xml", "CortexR4", attributes).getProperty("ByteSwap"));
    assertNotNull(manager.getDebugPropertiesWithDB("arm.xml", "CortexR4", Map.of("Endian", "big"), "Breakpoints")
        .getProperty("Comparators"));
  }

  @Test
  void lookupRules() throws Exception {
    // An unknown property gives null, and an unknown ISA gives no property set at all.
    assertNull(manager.getGenericProperties().getProperty("RealtimeMode"));
    assertNull(manager.getISAProperties("C99"));
    // Constructing the manager above is enough for an instance to be registered.
    assertTrue(DebugPropertiesManager.hasInstance());

    // ArmAdvancedFeatures of a task are the task's ARM properties; without a task the server's.
    engine.initialize(new File("stubs/targets/arm.ccxml").getPath());
    // The first task of the first board in the loaded configuration.
    IDspTask arm = engine.getDspBoards().getItem(0).getDspTasks().getItem(0);
    assertNotNull(manager.getDebugPropertiesWithDB("arm.xml", "CortexR4", null, "ArmAdvancedFeatures", arm)
        .getProperty("FlushInstructionCache"));
    // No server-wide set exists in this configuration, so the call without a task returns null.
    assertNull(manager.getDebugPropertiesWithDB("arm.xml", "CortexR4", null, "ArmAdvancedFeatures", null));
  }
}
