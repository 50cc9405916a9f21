/*
 * Tests the XPCOM Runtime singleton: it creates a registered component by contract ID, throws
 * XPCOMException for an unknown ID, places its directories relative to the XPCOM.RUNTIME system
 * property, and has an ASCII check.
 */
package com.ti.debug.engine.xpcom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.utility.filesystem.DirectoryService;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.dsIDirectoryService;

import java.io.File;

import org.junit.jupiter.api.Test;

class RuntimeTest {

  private static final String DIRECTORY_SERVICE = "@ti.com/DirectoryService;1";

  @Test
  void createsListedComponentAndDirectoriesFollowRuntimeLocation() {
    Object component = Runtime.getInstance().createComponent(DIRECTORY_SERVICE,
        dsIDirectoryService.DSIDIRECTORYSERVICE_IID);
    assertTrue(component instanceof dsIDirectoryService);

    // Expected layout: for a runtime at /opt/ccs/bin, the base dir is /opt/ccs and scripting is
    // /opt/ccs/scripting. The XPCOM.RUNTIME property must be set, or new File(null) throws.
    File bin = new File(System.getProperty("XPCOM.RUNTIME")).getAbsoluteFile();
    DirectoryService directories = DirectoryService.instance();
    assertEquals(bin.getPath(), directories.getDSBinDir());
    assertEquals(bin.getParent(), directories.getBaseDir());
    assertEquals(bin.getParent() + File.separator + "scripting", directories.getScriptingDir());
    // Runtime's app-data dirs match DirectoryService's temporary dirs.
    assertEquals(directories.getTemporaryFileDir(), Runtime.getInstance().getAppDataDir());
    assertEquals(directories.getSharedTemporaryFileDir(), Runtime.getInstance().getSharedAppDataDir());
  }

  @Test
  void unknownContractIdRaisesXpcomException() {
    assertThrows(XPCOMException.class,
        () -> Runtime.getInstance().createComponent("@ti.com/NoSuchThing;1", "{0}"));
  }

  @Test
  void isAsciiRejectsCharactersAbove0x7f() {
    // The empty string and U+007F both pass, so 0x7f itself counts as ASCII.
    assertTrue(Runtime.isASCII(""));
    assertTrue(Runtime.isASCII("C:/targets/board.ccxml\u007f"));
    assertFalse(Runtime.isASCII("/tmp/caf\u00e9.ccxml"));
    assertFalse(Runtime.isASCII("\u4e2d"));
  }
}
