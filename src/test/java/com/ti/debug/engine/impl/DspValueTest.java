/*
 * Tests target values produced by evaluating expressions on CPU0 after a GEL load of the sample
 * program: their type, size, formatting, casting and assignment, and the flags of lvalues. Values
 * come from each answer's target data and lvalues from its lvalue, both fetched through the
 * evaluator test's blocking helper.
 */
package com.ti.debug.engine.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IDspValue.SupportedType;
import com.ti.debug.engine.IExpressionEvaluator;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.events.data.impl.ExpressionEvaluationData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DspValueTest extends EngineTestBase {

  private IExpressionEvaluator evaluator;

  @BeforeEach
  void configure() throws Exception {
    engine.initialize(BOARD);
    evaluator = engine.getDspBoards().getItem(0).getDspTasks().getItem(0).getExpressionEvaluator();
    // The path is quoted inside the GEL call; loading makes symbols such as count resolvable.
    evaluate("GEL_Load(\"" + SAMPLE + "\")");
  }

  private ExpressionEvaluationData evaluate(String expression) throws Exception {
    return ExpressionEvaluatorTest.answer(listener -> evaluator.requestEvaluation(expression, listener));
  }

  @Test
  void valuesOfExpressionsConvertAndFormatByTheirType() throws Exception {
    IDspValue number = evaluate("0x1234 + 0x10").getTargetData();
    IDspValue address = evaluate("&count").getTargetData();
    // 0x1234 + 0x10 = 0x1244 = 4676; casting to UCHAR keeps the low byte 0x44, which prints as
    // 'D'.
    IDspValue character = number.typeCast(IDspValue.Type.UCHAR, 0);
    // Picks the INT entry from the value's supported types to check its display name and format.
    SupportedType intType = number.getSupportedTypes((short) 1).stream()
        .filter(type -> IDspValue.Type.INT == type.Type).findFirst().get();
    ILValue count = evaluate("count").getLValue();
    ILValue sum = evaluate("count + 1").getLValue();

    assertEquals(IDspValue.Type.INT, number.getEnumType());
    assertEquals("4676", number.toString());
    assertEquals(4, number.sizeOf());
    assertEquals(IDspValue.Type.POINTER, address.getEnumType());
    assertEquals("0xF0", address.toString());
    assertEquals(IDspValue.Type.UCHAR, character.getEnumType());
    assertEquals("'D'", character.toString());
    assertEquals(IDspValue.Type.UDATA16, number.bestMatchedUDataTypeType(12, (short) 1));
    assertEquals("int", intType.DisplayString);
    assertEquals(IDspValue.Format.SIGNEDINT, intType.Format);
    // Assigning the pointer 0xF0 to the INT value makes it 240.
    number.assign(address);
    assertEquals("240", number.toString());
    IDspValue real = number.typeCast(IDspValue.Type.DOUBLE, 0);
    real.assignDouble(0.1);
    assertEquals(0.1, real.toDouble());
    assertTrue(count.hasValue());
    assertTrue(count.hasLocation());
    assertTrue(count.symbolLookupOccurred());
    // count + 1 has a value but no location, while count itself has both.
    assertTrue(sum.hasValue());
    assertFalse(sum.hasLocation());
  }
}
