package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IDspValue;

/**
 * Result of an expression evaluation.
 */
public interface IExpressionEvaluationData
{
	public String getExpression();

	public IDspValue getTargetData();

	/**
	 * @return empty when the expression was evaluated, else why it was not
	 */
	public String getErrorMessage();
}
