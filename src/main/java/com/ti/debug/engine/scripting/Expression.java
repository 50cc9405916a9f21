/*
 * Evaluates an expression string on the connected target by sending a request to the task's
 * expression evaluator and blocking until a listener receives the result. eval creates a new
 * ExprEvalListener for each request, waits on it, and turns a non-empty error message into a
 * ScriptingException. evaluate then reads the returned target value as a long. Any failure is
 * rethrown with the same error ID and the expression text added.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Evaluates expressions on the connected target 
 * device using the expression evaluator.
 */
public class Expression extends APIContainer {
    
    Expression(ScriptingEnvironment environment, DebugSession session)
        throws ScriptingException {
        super(environment, session);
        traceLog = Logger.getLogger(getClass().getName());
    }
    
    /**
     * One instance serves one request; onEvent stores the result before calling eventReceived, so
     * getData already holds it when eval reads it after waitUntil returns.
     */
    class ExprEvalListener extends AbstractListener implements
        IObjectEventListener<IExpressionEvaluationData> {
        
        private IExpressionEvaluationData data;
        
        private ExprEvalListener() {
            super(Expression.this.traceLog, Expression.this.session);
        }
        
        public void onEvent(IExpressionEvaluationData result) {
            this.data = result;
            Expression.this.traceLog.log(Level.FINER,
                "Evaluated expression: " + data.getExpression(), Expression.this.session);
            eventReceived();
        }
        
        public IExpressionEvaluationData getData() {
            return data;
        }
        
    }
    
    IExpressionEvaluationData eval(String sExpression) throws ScriptingException {
        try {
            traceLog.log(Level.FINER,
                "Requesting evaluation of expression: \"" + sExpression + "\"",
                session);
            
            ExprEvalListener exprEvalListener = new ExprEvalListener();
            
            session.getDspTask().getExpressionEvaluator().requestEvaluation(sExpression,
                exprEvalListener, false);
            // Blocks this thread until the listener reports an event; only after that is getData
            // read.
            exprEvalListener.waitUntil();
            String errorMsg = exprEvalListener.getData().getErrorMessage();
            // An empty error message means the evaluation succeeded; any other message becomes
            // error 4007.
            if (0 != errorMsg.length()) {
                throw new ScriptingException(4007,
                    errorMsg);
            }
            
            return exprEvalListener.getData();
        } catch (ScriptingException e) {
            throw new ScriptingException(e.getErrorID(), "Error evaluating \"" + sExpression +
                "\": " + e.getMessage());
        }
    }
    
    /**
     * Asks the expression evaluator to evaluate the given expression string.
     * 
     * @param sExpression
     *                The expression to evaluate
     * @return long
     * @throws ScriptingException
     */
    public long evaluate(String sExpression) throws ScriptingException {
        final String myName = "evaluate";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {
                session, "sExpression: " + sExpression });
        }
        IExpressionEvaluationData result = eval(sExpression);
        IDspValue dspValue = result.getTargetData();
        // The raw 64-bit value is returned unchanged; the trace shows it as unsigned hex, so -1
        // logs as 0xffffffffffffffff.
        long rawResult_ULong = dspValue.toLongLong();
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.logp(Level.FINER, this.getClass().getName(), myName,
                "RETURN {0} {1}", new Object[] {
                    session, "0x" + Long.toHexString(rawResult_ULong) });
        }
        return rawResult_ULong;
    }
    
}
