/*
 * Submits C expression evaluations and autocomplete queries to a native expression evaluator and
 * adapts the results. The public requestEvaluation overloads default cancelOnRun to true and end
 * in one of three native requests: a plain one, one on a stack frame given by FP and PC values, or
 * one on a call frame given by its stack and level. Listeners are wrapped in AdaptedListener,
 * which translates each native event into IExpressionEvaluationData. Autocomplete returns either a
 * list that reads the native result object on demand or a list over a fixed array.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallFrame;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IExpressionEvaluator;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.debug.engine.xpcom.event.impl.ExpressionEvaluationDataTranslator;
import com.ti.xpcom.interfaces.dsIExpressionAutoComplete;
import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.AbstractList;
import java.util.List;

/**
 * Wrap dsIExpressionEvaluation and expose it via IExpressionEvaluator.
 * 
 *
 */
class ExpressionEvaluator extends AComparableDisposable<dsIExpressionEvaluation> implements IExpressionEvaluator {

    ExpressionEvaluator(dsIExpressionEvaluation expressionEvaluation) {
        super(expressionEvaluation);
    }

    /**
     * Defaults cancelOnRun to true; the next overload then passes suppressProgress as false.
     */
    public ICancelable requestEvaluation(String expression, IObjectEventListener<IExpressionEvaluationData> callback) {
        return requestEvaluation(expression, callback, true);
    }

    public ICancelable requestEvaluation(String expression, IObjectEventListener<IExpressionEvaluationData> callback,
        boolean cancelOnRun) {
        return requestEvaluation(expression, callback, cancelOnRun, false);
    }

    /**
     * Runs with cancelOnRun false and suppressProgress true, and reports only the error message
     * string from each evaluation to the caller; a null callback means no native listener is
     * passed at all.
     */
    ICancelable evaluateGELBuiltinAsAPI(String expression, final IStringEventListener callback) {
        IObjectEventListener<IExpressionEvaluationData> callbackAdapter = null;
        if (null != callback) {
            callbackAdapter = new IObjectEventListener<IExpressionEvaluationData>() {
                public void onEvent(IExpressionEvaluationData data) {
                    callback.onEvent(data.getErrorMessage());
                }
            };
        }
        return requestEvaluation(expression, callbackAdapter, false, true);
    }

    /**
     * Convert a filename or path to a format which may be used in an expression
     * 
     * @param filename
     * 
     * @return converted filename,
     */
    static String convertFilenameForEval(String filename) {
        // Each backslash is doubled so it survives escape processing in the expression string
        return filename.replace("\\", "\\\\");
    }

    /**
     * Wrap OnEvent
     */
    private static final class AdaptedListener implements dsIObjectEventCallback {

        /**
         * A single static translator is shared by every adapted listener.
         */
        private static final ExpressionEvaluationDataTranslator translator = new ExpressionEvaluationDataTranslator();

        private final IObjectEventListener<IExpressionEvaluationData> callback;

        AdaptedListener(IObjectEventListener<IExpressionEvaluationData> callback) {
            this.callback = callback;
        }

        /**
         * Each native event is translated before it reaches the caller's listener, so the caller
         * never sees the raw nsISupports object.
         */
        public void onEvent(nsISupports data) {
            callback.onEvent(translator.translate(data));
        }

        /**
         * Answers only the event-callback and base-interface IDs with itself and returns null for
         * any other, so the native side can use this object only through those two interfaces.
         */
        public nsISupports queryInterface(String iid) {
            if (iid.equals(DSIOBJECTEVENTCALLBACK_IID)
                || iid.equals(NS_ISUPPORTS_IID)) {
                return this;
            } else {
                return null;
            }
        }
    }

    /**
     * Wrap callback when it is not null.
     * 
     * @param callback
     * 
     * @return wrapped callback when callback is not null; otherwise return null.
     */
    static dsIObjectEventCallback AdaptListener(IObjectEventListener<IExpressionEvaluationData> callback) {
        if (null != callback) {
            return new AdaptedListener(callback);
        }
        return null;
    }

    /**
     * Every plain evaluation and every GEL builtin call passes through here. The null check runs
     * before the native call, so a null expression never reaches native code, and the returned
     * Cancelable wraps whatever the native request returns.
     */
    private ICancelable requestEvaluation(String expression, IObjectEventListener<IExpressionEvaluationData> callback,
        boolean cancelOnRun, boolean suppressProgress) {
        if (null == expression) {
            throw new NullPointerException("expression string must not be null");
        }
        return new Cancelable(this.wrappedObject.requestCExprEval(expression, cancelOnRun, suppressProgress,
            AdaptListener(callback)));
    }

    public ICancelable requestEvaluation(String expression, ICallStack.FrameInfo frameInfo,
        IObjectEventListener<IExpressionEvaluationData> callback) {
        return requestEvaluation(expression, frameInfo, callback, true);
    }

    /**
     * The frame's FP and PC are read before the expression check, so a null frameInfo fails first;
     * both values must be DspValue instances for the casts to native target data.
     */
    public ICancelable requestEvaluation(String expression, ICallStack.FrameInfo frameInfo,
        IObjectEventListener<IExpressionEvaluationData> callback, boolean cancelOnRun) {
        IDspValue fp = frameInfo.getFP();
        IDspValue pc = frameInfo.getPC();
        if (null == expression) {
            throw new NullPointerException("expression string must not be null");
        }
        return new Cancelable(this.wrappedObject.requestCExprEvalOnStackFrame(expression,
            ((DspValue)fp).getWrappedTargetData(), ((DspValue)pc).getWrappedTargetData(), cancelOnRun,
            AdaptListener(callback)));
    }

    public ICancelable requestEvaluation(String expression, ICallFrame frame,
        IObjectEventListener<IExpressionEvaluationData> callback) {
        return requestEvaluation(expression, frame, callback, true);
    }

    /**
     * The frame is identified to the native side by its parent stack, cast to CallStack, and by
     * its level within that stack.
     */
    public ICancelable requestEvaluation(String expression, ICallFrame frame,
        IObjectEventListener<IExpressionEvaluationData> callback, boolean cancelOnRun) {
        ICallStack stack = frame.getParent();
        int level = frame.getLevel();
        if (null == expression) {
            throw new NullPointerException("expression string must not be null");
        }
        return new Cancelable(this.wrappedObject.requestCExprEvalOnCallFrame(expression,
            ((CallStack)stack).getWrappedCallStack(), level, cancelOnRun, AdaptListener(callback)));
    }

    /**
     * Provide list access to dsIExpressionAutoComplete
     */
    private final class AutoCompleteResults extends
        XpcomList<IAutoCompleteEntry, dsIExpressionAutoComplete> {
        AutoCompleteResults(dsIExpressionAutoComplete wrappedObject) {
            super(wrappedObject);
        }

        /**
         * Each entry reads its selection and replaced text from the native object by index
         * whenever asked, so entries stay tied to the native result rather than holding copies.
         */
        public IAutoCompleteEntry get(final int index) {
            return new IAutoCompleteEntry() {
                public String getSelection() {
                    return wrappedObject.getSelection(index);
                }

                public String getReplacedExpression() {
                    return wrappedObject.getReplacedText(index);
                }

            };
        }

        /**
         * The native size is a long and is narrowed to int here.
         */
        public int size() {
            return (int)wrappedObject.size();
        }
    }

    public List<IAutoCompleteEntry> autoComplete(String expression) {
       return new AutoCompleteResults(this.wrappedObject.autoComplete(expression));
    }

    /**
     * Provide list access to array returned by greedyAutoComplete
     */
    private final class GreedyAutoCompleteResults extends AbstractList<IAutoCompleteEntry> {

        /**
         * The prefix is joined in front of each selection to form the replaced expression.
         */
        private String replacedExpressionPrefix;
        private String[] selections;

        GreedyAutoCompleteResults(String replacedExpressionPrefix, String[] selections) {
            this.replacedExpressionPrefix = replacedExpressionPrefix;
            this.selections = selections;
        }

        public IAutoCompleteEntry get(final int index) {
            return new IAutoCompleteEntry() {

                public String getSelection() {
                    return selections[index];
                }

                // For example, prefix "abc." with selection "def" gives "abc.def".
                public String getReplacedExpression() {
                    return replacedExpressionPrefix + selections[index];
                }
            };
        }

        public int size() {
            return selections.length;
        }
    }

    /**
     * The native call returns the prefix and fills the selections array through a single-slot
     * out-parameter. The count it also fills is not used, because the list size comes from the
     * array length.
     */
    public List<IAutoCompleteEntry> greedyAutoComplete(String expression) {
        long[] count = new long[1];
        String[][] selections = new String[1][];
        String replacedExpressionPrefix = this.wrappedObject.greedyAutoComplete(expression, count, selections);
        return new GreedyAutoCompleteResults(replacedExpressionPrefix, selections[0]);
    }
}
