package com.ti.logger;

import com.ti.debug.engine.IDspTask;

/**
 * Writes messages to the debug server's log.
 */
public interface IDSLogger
{
	public void log(IDspTask context,
					DSLoggerTypes.LogComponent eComponent,
					int nLevel,
					DSLoggerTypes.LogMessageType eType,
					String message);
}
