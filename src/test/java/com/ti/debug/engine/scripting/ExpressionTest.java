/*
 * Checks expression evaluation on CPU0 with the sample program: reading registers and symbols,
 * assignment, arithmetic and comparison, and error 4007 with its message for bad syntax.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ti.ccstudio.scripting.environment.ScriptingException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExpressionTest extends SessionTestBase {

  private DebugSession session;

  @BeforeEach
  void open() throws ScriptingException {
    session = open(BOARD, ".*CPU0");
  }

  @Test
  void evaluateComputesFromTheProgramAndTheTarget() throws ScriptingException {
    session.expression.evaluate("GEL_Load(\"stubs/programs/sample.prog\")");

    assertEquals(0x10, session.expression.evaluate("PC"));
    assertEquals(0xf0, session.expression.evaluate("&count"));
    assertEquals(7, session.expression.evaluate("count = 3 + 4"));
    // After the assignment the word at 0xf0 is 7, so 7 * 2 = 14, and 15 requires the comparison R0
    // == 0 to count as 1.
    assertEquals(15, session.expression.evaluate("*0xF0 * 2 + (R0 == 0)"));
  }

  @Test
  void badExpressionFailsWith4007() {
    ScriptingException e = assertThrows(ScriptingException.class, () -> session.expression.evaluate("1 +"));

    assertEquals(4007, e.getErrorID());
    assertEquals("Error evaluating \"1 +\": Syntax error at the end", e.getMessage());
  }
}
