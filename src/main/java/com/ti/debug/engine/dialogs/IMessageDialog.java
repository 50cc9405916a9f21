package com.ti.debug.engine.dialogs;

/**
 * A dialog answered by pressing one of its buttons.
 */
public interface IMessageDialog extends IBaseDialog
{
	public int getNumButtons();

	public int getDefaultButton();

	public String getButtonLabel(int index);

	public void setButtonResponse(int buttonResponse);
}
