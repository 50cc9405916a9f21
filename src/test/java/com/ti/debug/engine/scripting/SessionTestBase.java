package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.EngineTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;

/**
 * Opens sessions on the stand-in's targets, the way a script does, and terminates them after each
 * test.
 */
abstract class SessionTestBase {

  static final String BOARD = EngineTestBase.BOARD;

  final List<DebugSession> sessions = new ArrayList<>();

  static DebugServer server() throws ScriptingException {
    return (DebugServer) ScriptingEnvironment.instance().getServer("DebugServer.1");
  }

  /** A session on the first task of the configuration whose name matches the pattern. */
  DebugSession open(String ccxml, String pattern) throws ScriptingException {
    server().setConfig(ccxml);
    DebugSession session = server().openSession(pattern);
    sessions.add(session);
    return session;
  }

  @AfterEach
  void terminateSessions() throws ScriptingException {
    for (DebugSession session : sessions)
      session.terminate();
  }
}
