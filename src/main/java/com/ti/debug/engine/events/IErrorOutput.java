package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IStringEvent;

/**
 * Messages of the debugger by severity.
 */
public interface IErrorOutput
{
	IStringEvent onFatal();

	IStringEvent onError();

	IStringEvent onWarning();

	IStringEvent onInfo();
}
