package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.List;

/**
 * Interface for storage of C expressions. These should only be created from the RemoteContext.<br>
 */
public interface IExpressionEvaluator
{
    /**
     * request evaluation of a symbolic expression with the expression
     * context, using the supplied callback for the result.
     */
    ICancelable requestEvaluation(String expression,
                                  IObjectEventListener<IExpressionEvaluationData> result);

    /**
     * request evaluation of a symbolic expression with the expression
     * context, using the supplied callback for the result. This is the same as requestEvaluation(expression, result)
     * but allows for override and forceRefresh.
     */
    ICancelable requestEvaluation(String expression,
                                  IObjectEventListener<IExpressionEvaluationData> result,
                                  boolean forceRefresh);

    /**
     * request evaluation of a symbolic expression with the expression
     * context, using the supplied callback for the result and using the specified stack frame
     */
    ICancelable requestEvaluation(String expression,
                                  ICallStack.FrameInfo frameToUse,
                                  IObjectEventListener<IExpressionEvaluationData> result);

    /**
     * request evaluation of a symbolic expression with the expression
     * context, using the supplied callback for the result and using the specified stack frame. This is the same as requestEvaluation(expression, result)
     * but allows for override and forceRefresh. <br>
     */
    ICancelable requestEvaluation(String expression,
                                  ICallStack.FrameInfo frameToUse,
                                  IObjectEventListener<IExpressionEvaluationData> result,
                                  boolean forceRefresh);

    /**
     * request evaluation of a symbolic expression with the expression
     * context, using the supplied callback for the result and using the specified call frame
     */
    ICancelable requestEvaluation(String expression,
                                  ICallFrame frameToUse,
                                  IObjectEventListener<IExpressionEvaluationData> result);

    /**
     * request evaluation of a symbolic expression with the expression
     * context, using the supplied callback for the result and using the specified stack frame. This is the same as requestEvaluation(expression, result)
     * but allows for override and forceRefresh.
     */
    ICancelable requestEvaluation(String expression,
                                  ICallFrame frameToUse,
                                  IObjectEventListener<IExpressionEvaluationData> result,
                                  boolean forceRefresh);

    /**
     * Element type of the lists returned by autoComplete and greedyAutoComplete. Each entry
     * exposes two strings, a selection and a replaced expression.
     */
    interface IAutoCompleteEntry
    {
        String getSelection();
        String getReplacedExpression();
    }

    /**
     * returns an auto character list for the string specified.
     */
    List<IAutoCompleteEntry> autoComplete(String fragmentToAutoComplete);

    /**
     * returns an auto character list for the string specified.
     */
    List<IAutoCompleteEntry> greedyAutoComplete(String fragmentToAutoComplete);

}
