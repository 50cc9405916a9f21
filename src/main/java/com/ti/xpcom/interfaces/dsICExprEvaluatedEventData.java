/*
 * Result of evaluating a C expression: the expression text, its lvalue and target data, optional
 * frame pointer and PC, an error code and message. Flags record which target or GEL reads and
 * writes took place.
 */
package com.ti.xpcom.interfaces;

public interface dsICExprEvaluatedEventData extends nsISupports {
  final static String DSICEXPREVALUATEDEVENTDATA_IID =
    "{c8f10369-7a45-4c94-96a7-f9ee7fce71b2}";

  String getExpression();

  dsILValue getLValue();

  dsITargetData getTargetData();

  boolean hasFPandPC();

  dsITargetData getFP();

  dsITargetData getPC();

  boolean useCallFrame();

  boolean matchCallFrame(dsICallStack pCallStack, int pFrame);

  short getErrorCode();

  boolean accessedTarget();

  boolean accessedTargetRead();

  boolean accessedTargetWrite();

  boolean accessedGELRead();

  boolean accessedGELWrite();

  String getErrorMessage();
}
