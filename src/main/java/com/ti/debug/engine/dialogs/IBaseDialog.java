package com.ti.debug.engine.dialogs;

import com.ti.debug.engine.events.types.ISimpleEvent;

/**
 * A dialog raised by the debug server, shown to the user or answered by a script.
 */
public interface IBaseDialog
{
	public enum IconType
	{
		ICON_STOP,
		ICON_EXCLAMATION,
		ICON_INFORMATION,
		ICON_QUESTION
	}

	public IconType getIcon();

	public String getTitle();

	public String getMessage();

	/**
	 * Marks the dialog as displayed; a dialog is answered once.
	 */
	public boolean setDisplayed();

	public boolean isDisplayed();

	public void dismiss();

	public ISimpleEvent onDismissed();
}
