/*
 * Wraps the data of an expression-evaluated event from the debug server. Flags, the error code and
 * the message are forwarded unchanged. The lvalue, target data, frame pointer and program counter
 * get a new engine wrapper on every call. Only the expression text is cached after its first read.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.CallStack;
import com.ti.debug.engine.impl.DspValue;
import com.ti.debug.engine.impl.LValue;
import com.ti.xpcom.interfaces.dsICExprEvaluatedEventData;

public class ExpressionEvaluationData extends
	AComparableDisposable<dsICExprEvaluatedEventData>
	implements IExpressionEvaluationData
{
	public ExpressionEvaluationData(dsICExprEvaluatedEventData data)
	{
		super( data );
	}

	public boolean accessedTarget()
	{
		return wrappedObject.accessedTarget();
	}

	public boolean accessedTargetRead()
	{
		return wrappedObject.accessedTargetRead();
	}

	public boolean accessedTargetWrite()
	{
		return wrappedObject.accessedTargetWrite();
	}

	public boolean accessedGELRead()
	{
		return wrappedObject.accessedGELRead();
	}

	public boolean accessedGELWrite()
	{
		return wrappedObject.accessedGELWrite();
	}

	public short getErrorCode()
	{
		return wrappedObject.getErrorCode();
	}

	/**
	 * Cached on first request, but a null from the server is not cached, so the next call asks the
	 * server again.
	 */
	private String expression = null;
	public String getExpression()
	{
		if( null == expression )
		{
			expression = wrappedObject.getExpression();
		}

		return expression;
	}

	public ILValue getLValue()
	{
		return new LValue( wrappedObject.getLValue() );
	}

	public IDspValue getTargetData()
	{
		return new DspValue( wrappedObject.getTargetData() );
	}

	public boolean hasFPandPC()
	{
		return wrappedObject.hasFPandPC();
	}

	public IDspValue getFP()
	{
		// FP and PC are only meaningful when hasFPandPC is true, and with assertions disabled the
		// value is fetched anyway.
		assert wrappedObject.hasFPandPC();
		return new DspValue( wrappedObject.getFP() );
	}

	public IDspValue getPC()
	{
		assert wrappedObject.hasFPandPC();
		return new DspValue( wrappedObject.getPC() );
	}
	public boolean useCallFrame()
	{
		return wrappedObject.useCallFrame();
	}

	public boolean matchCallFrame(ICallStack stack, int level)
	{
		// The cast requires the engine's own CallStack, because its wrapped server stack is what
		// gets passed on; any other ICallStack implementation throws ClassCastException.
		return wrappedObject.matchCallFrame(((CallStack)stack).getWrappedCallStack() , level );
	}

	public String getErrorMessage()
	{
		return wrappedObject.getErrorMessage();
	}
}
