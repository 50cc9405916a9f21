/*
 * Adds auto-retry control to a message dialog for target errors, passing each read and the
 * caller's retry choice straight to the wrapped server dialog.
 */
package com.ti.debug.engine.dialogs.impl;

import com.ti.debug.engine.dialogs.ITargetErrorMessageDialog;
import com.ti.xpcom.interfaces.dsITargetErrorMessageDialog;

public class TargetErrorMessageDialog extends MessageDialog<dsITargetErrorMessageDialog>
	implements ITargetErrorMessageDialog
{
	public TargetErrorMessageDialog( dsITargetErrorMessageDialog object )
	{
		super( object );
	}


	public boolean	getAutoRetry()
	{
		return wrappedObject.getAutoRetry();
	}



	public boolean getCanAutoRetry()
	{
		return wrappedObject.getCanAutoRetry();
	}



	public void setAutoRetry(boolean retry)
	{
		wrappedObject.setAutoRetry( retry );
	}

}
