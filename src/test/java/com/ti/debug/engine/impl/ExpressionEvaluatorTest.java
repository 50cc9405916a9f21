/*
 * Tests expression evaluation on CPU0 after a GEL load. A request may be plain, tied to a frame
 * pointer and PC, or tied to a call frame, and the answer data records which one was used. Answers
 * arrive through a listener; the static answer helper blocks for them and is also used by the
 * other tests in this package. Auto-completion of the last name in an expression and the GEL read
 * and write flags are covered too.
 */
package com.ti.debug.engine.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.debug.engine.EngineTestBase;
import com.ti.debug.engine.ICallFrame;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IExpressionEvaluator;
import com.ti.debug.engine.IExpressionEvaluator.IAutoCompleteEntry;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.data.impl.ExpressionEvaluationData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExpressionEvaluatorTest extends EngineTestBase {

  private IExpressionEvaluator evaluator;

  @BeforeEach
  void configure() throws Exception {
    engine.initialize(BOARD);
    IDspTask task = engine.getDspBoards().getItem(0).getDspTasks().getItem(0);
    evaluator = task.getExpressionEvaluator();
    evaluate("GEL_Load(\"" + SAMPLE + "\")");
  }

  /**
   * complete is passed as the listener, and the answer is cast to ExpressionEvaluationData for the
   * flags and frame checks the interface lacks; get throws if nothing comes within 5 seconds.
   */
  static ExpressionEvaluationData answer(
      Function<IObjectEventListener<IExpressionEvaluationData>, ?> request) throws Exception {
    CompletableFuture<IExpressionEvaluationData> answer = new CompletableFuture<>();
    request.apply(answer::complete);
    return (ExpressionEvaluationData) answer.get(5, TimeUnit.SECONDS);
  }

  private ExpressionEvaluationData evaluate(String expression) throws Exception {
    return answer(listener -> evaluator.requestEvaluation(expression, listener));
  }

  @Test
  void evaluationsComeBackThroughTheirOwnPath() throws Exception {
    IDspTask task = engine.getDspBoards().getItem(0).getDspTasks().getItem(0);
    // From main at 0x10, the second step executes the CALL at 0x12 and enters work at 0x16, giving
    // the two-entry stack below.
    task.createDspUser().multipleAsmStepInto(2);
    // SP is read to serve as the frame pointer in the frame-info request.
    IDspValue fp = evaluate("SP").getTargetData();
    IDspValue pc = evaluate("PC").getTargetData();
    ICallStack stack = task.getCallStack();
    assertEquals("work() at sample.c:4 (0x16)\nmain() at sample.c:11 (0x12)", stack.toString());
    // A frame at level 1 of this stack, main's entry in the string above.
    ICallFrame frame = new ICallFrame() {
      public int getLevel() {
        return 1;
      }

      public ICallStack getParent() {
        return stack;
      }
    };

    ExpressionEvaluationData plain = evaluate("count + 1");
    ExpressionEvaluationData onStackFrame = answer(
        listener -> evaluator.requestEvaluation("count + 2", new ICallStack.FrameInfo(fp, pc), listener));
    ExpressionEvaluationData onCallFrame = answer(listener -> evaluator.requestEvaluation("count + 3", frame, listener));

    // count is 0 here, so each result equals the number added to it.
    assertEquals(1, plain.getTargetData().toLongLong());
    assertFalse(plain.hasFPandPC());
    assertFalse(plain.useCallFrame());
    assertEquals(2, onStackFrame.getTargetData().toLongLong());
    assertTrue(onStackFrame.hasFPandPC());
    assertEquals(fp, onStackFrame.getFP());
    assertEquals(pc, onStackFrame.getPC());
    assertEquals("count + 3", onCallFrame.getExpression());
    assertEquals(3, onCallFrame.getTargetData().toLongLong());
    assertTrue(onCallFrame.useCallFrame());
    // matchCallFrame holds for the stack and level the request used, not for another level.
    assertTrue(onCallFrame.matchCallFrame(stack, 1));
    assertFalse(onCallFrame.matchCallFrame(stack, 0));
  }

  @Test
  void autoCompleteOffersTheSymbolsAndRegistersStartingWithTheLastName() {
    // Only the last name, co, is completed; the replaced expression keeps the text before it.
    List<IAutoCompleteEntry> entries = evaluator.autoComplete("1 + co");
    // Completing R gives eight entries, the eighth being R7, with 2* kept in front.
    List<IAutoCompleteEntry> greedy = evaluator.greedyAutoComplete("2*R");

    assertEquals(1, entries.size());
    assertEquals("count", entries.get(0).getSelection());
    assertEquals("1 + count", entries.get(0).getReplacedExpression());
    assertEquals(8, greedy.size());
    assertEquals("R7", greedy.get(7).getSelection());
    assertEquals("2*R7", greedy.get(7).getReplacedExpression());
  }

  @Test
  void evaluationDataTellsGelReadsFromGelWrites() throws Exception {
    ExpressionEvaluationData verify = evaluate("GEL_VerifyProgram(\"" + SAMPLE + "\")");
    ExpressionEvaluationData reload = evaluate("GEL_Reload()");

    // Verifying only reads and reloading only writes.
    assertTrue(verify.accessedGELRead());
    assertFalse(verify.accessedGELWrite());
    assertFalse(reload.accessedGELRead());
    assertTrue(reload.accessedGELWrite());
  }
}
