package com.ti.debug.engine.dialogs;

/**
 * A request of the target program for standard input.
 */
public interface IStdInDialog extends IBaseDialog
{
	public void setInputString(String inputStr);
}
