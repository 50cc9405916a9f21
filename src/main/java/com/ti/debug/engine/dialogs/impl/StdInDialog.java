/*
 * Wraps a server dialog that collects standard-input text, passing the entered string to it and
 * releasing the wrapped interface on disposal the same way the base dialog does.
 */
package com.ti.debug.engine.dialogs.impl;

import com.ti.debug.engine.dialogs.IStdInDialog;
import com.ti.xpcom.interfaces.dsIStdInDialog;

public class StdInDialog extends BaseDialog<dsIStdInDialog>
	implements IStdInDialog
{
	public StdInDialog( dsIStdInDialog object )
	{
		super( object );
	}


	protected void finalDispose()
	{
		disposeSingleWrappedInterface( wrappedObject );
	}

	public void	setInputString(String inputStr)
	{
		wrappedObject.setInputString( inputStr );
	}


}
