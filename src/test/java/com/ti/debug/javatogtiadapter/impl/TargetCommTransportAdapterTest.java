/*
 * Tests the adapter component that loads a transport class from a jar and returns every failure as
 * text, with null meaning success. A helper compiles a transport source under stubs/transport with
 * the JDK compiler and packs its classes into a jar in a temporary directory. The tests load that
 * jar, open and close a session and request memory access, checking the order the adapter
 * enforces: startSession must come before memory access or stopSession, and only one session may
 * be open at a time.
 */
package com.ti.debug.javatogtiadapter.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.xpcom.Runtime;
import com.ti.xpcom.interfaces.dsITargetCommTransport;
import com.ti.xpcom.interfaces.dsITargetMemoryAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TargetCommTransportAdapterTest {

  static final String TRANSPORT = "standin.transport.TransportStandIn";

  @TempDir
  File dir;

  /**
   * JUnit makes a new test instance per method by default, so each test gets a fresh adapter with
   * nothing loaded.
   */
  private final dsITargetCommTransport adapter = (dsITargetCommTransport) Runtime.getInstance().createComponent(
      "@ti.com/TargetCommTransportAdapter;1", dsITargetCommTransport.DSITARGETCOMMTRANSPORT_IID);

  /** The stand-in transport, compiled and packed into a jar of its own. */
  private String transportJar() throws Exception {
    File classes = new File(dir, "classes");
    String source = "stubs/transport/" + TRANSPORT.replace('.', '/') + ".java";
    // run returns 0 on success; the test class path is passed so the source compiles against the
    // interfaces it implements.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
        "-cp", System.getProperty("java.class.path"), source));
    File jar = new File(dir, "transport.jar");
    // listFiles also finds nested-class files, and each one becomes an entry under the same
    // package path.
    File[] compiled = new File(classes, "standin/transport").listFiles();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      for (File file : compiled) {
        out.putNextEntry(new JarEntry("standin/transport/" + file.getName()));
        out.write(Files.readAllBytes(file.toPath()));
      }
    }
    return jar.getPath();
  }

  @Test
  void loadsTheTransportFromItsJarAndStartsASession() throws Exception {
    assertNull(adapter.loadImplementation(transportJar(), TRANSPORT, "create"));
    assertNull(adapter.setJavaProperty("port", "1"));
    assertNull(adapter.startSession());
    // A one-element array serves as the out parameter that receives the created memory access.
    dsITargetMemoryAccess[] memory = new dsITargetMemoryAccess[1];
    assertNull(adapter.createMemoryAccessInstance("CPU0", memory));
    assertTrue(memory[0] instanceof TargetMemoryAccessAdapter);
    assertNull(adapter.stopSession());
  }

  @Test
  void failuresComeBackAsText() throws Exception {
    String missing = new File(dir, "missing.jar").getPath();
    // A missing jar is reported as the exception's class and message, not thrown.
    assertEquals("java.io.FileNotFoundException: " + missing + " does not exist",
        adapter.loadImplementation(missing, TRANSPORT, "create"));
    String jar = transportJar();
    assertEquals("java.lang.ClassNotFoundException: standin.transport.Nothing",
        adapter.loadImplementation(jar, "standin.transport.Nothing", "create"));

    assertNull(adapter.loadImplementation(jar, TRANSPORT, "create"));
    // The transport is loaded but no session has started yet, so stopping and memory access both
    // fail, and memory[0] stays null.
    assertEquals("no session is open", adapter.stopSession());
    dsITargetMemoryAccess[] memory = new dsITargetMemoryAccess[1];
    assertEquals("no session is open: no memory access to CPU0", adapter.createMemoryAccessInstance("CPU0", memory));
    assertNull(memory[0]);
    assertNull(adapter.startSession());
    assertEquals("a session is already open", adapter.startSession());
  }
}
