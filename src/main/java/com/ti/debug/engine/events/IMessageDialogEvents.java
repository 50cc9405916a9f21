package com.ti.debug.engine.events;

import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * Fired when the debugger raises a dialog.
 */
public interface IMessageDialogEvents
{
	IObjectEvent<IBaseDialog> onMessageDialog();
}
