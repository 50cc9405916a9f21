/*
 * Adds button access for message dialogs and passes each call unchanged to the wrapped server
 * dialog. The generic parameter lets subclasses narrow the wrapped type.
 */
package com.ti.debug.engine.dialogs.impl;

import com.ti.debug.engine.dialogs.IMessageDialog;
import com.ti.xpcom.interfaces.dsIMessageDialog;

public class MessageDialog<X extends dsIMessageDialog> extends BaseDialog<X>
	implements IMessageDialog
{
	public MessageDialog( X object )
	{
		super( object );
	}


	public String	getButtonLabel(int index)
	{
		return wrappedObject.getButtonLabel( index );
	}


	public int getDefaultButton()
	{
		return wrappedObject.getDefaultButton();
	}

	public int getNumButtons()
	{
		return wrappedObject.getNumButtons();
	}


	public void		setButtonResponse(int buttonResponse)
	{
		wrappedObject.setButtonResponse( buttonResponse );
	}


}
