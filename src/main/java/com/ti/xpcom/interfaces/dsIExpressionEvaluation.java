/*
 * Evaluates C expressions as cancelable requests whose results go to a callback. An expression can
 * be evaluated in the current context, against a given frame pointer and PC, or on one frame of a
 * call stack. Each request carries a pSideEffect flag. Error codes can be turned into messages,
 * and partial symbols can be completed.
 */
package com.ti.xpcom.interfaces;

public interface dsIExpressionEvaluation extends nsISupports {
  final static String DSIEXPRESSIONEVALUATION_IID =
    "{10cb8763-aa29-4f76-8857-e4e0b0a0e6b4}";

  dsICancelable requestCExprEval(String pExpression,
                                 boolean pSideEffect,
                                 boolean pExtendedWindow,
                                 dsIObjectEventCallback pCallback);

  /**
   * The frame pointer and PC are passed as dsITargetData, the same type that getFP and getPC
   * return on the evaluated event data.
   */
  dsICancelable requestCExprEvalOnStackFrame(String pExpression,
                                             dsITargetData pFPAddress,
                                             dsITargetData pPCAddress,
                                             boolean pSideEffect,
                                             dsIObjectEventCallback pCallback);

  dsICancelable requestCExprEvalOnCallFrame(String pExpression,
                                            dsICallStack pCallStack,
                                            int pFrameLevel,
                                            boolean pSideEffect,
                                            dsIObjectEventCallback pCallback);

  /**
   * Takes a short error code, the same type that getErrorCode returns on an evaluated event, and
   * returns its message text.
   */
  String cEvalErrorMessage(short pErrorCode);

  dsIExpressionAutoComplete autoComplete(String pPartialSymbol);

  /**
   * pCount and pAutoCompletionsArray are out arrays filled by the callee.
   */
  String greedyAutoComplete(String pPartialSymbol,
                            long[] pCount,
                            String[][] pAutoCompletionsArray);
}
