package com.ti.debug.engine.dialogs;

/**
 * A message dialog for a target error, which may be retried automatically.
 */
public interface ITargetErrorMessageDialog extends IMessageDialog
{
	public boolean getCanAutoRetry();

	public boolean getAutoRetry();

	public void setAutoRetry(boolean retry);
}
