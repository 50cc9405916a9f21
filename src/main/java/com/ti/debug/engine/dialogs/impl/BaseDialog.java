/*
 * Wraps a dialog object from the debug server and forwards each query and action to it,
 * translating only the numeric icon code into the engine's own icon enum. The wrapped object is
 * held by the disposable base class and released in finalDispose. Its dismissed event is wrapped
 * on first request and then reused.
 */
package com.ti.debug.engine.dialogs.impl;

import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBaseDialog;

public class BaseDialog<X extends dsIBaseDialog> extends AComparableDisposable<X>
    implements IBaseDialog
{
	public BaseDialog( X object )
	{
		super( object );
	}

	/**
	 * Releases the single wrapped dialog interface as the final step of disposal.
	 */
	protected void finalDispose()
	{
		disposeSingleWrappedInterface( wrappedObject );
	}


	public void dismiss()
	{
		wrappedObject.dismiss();
	}

	public boolean isDisplayed()
	{
		return wrappedObject.isDisplayed();
	}


	public IconType getIcon()
	{
		// Icon codes as reported by the debug server
		switch ( wrappedObject.getIcon() )
		{
			case dsIBaseDialog.ICON_STOP:	return IBaseDialog.IconType.ICON_STOP;
			case dsIBaseDialog.ICON_EXCLAMATION:	return IBaseDialog.IconType.ICON_EXCLAMATION;
			case dsIBaseDialog.ICON_INFORMATION:	return IBaseDialog.IconType.ICON_INFORMATION;
			case dsIBaseDialog.ICON_QUESTION:	return IBaseDialog.IconType.ICON_QUESTION;

			// Any code outside the four known icons throws rather than falling back to a default
			// icon.
			default:
				throw new RuntimeException( "Invalid IconType returned by DebugServer" );
		}
	}


	public String getMessage()
	{
		return wrappedObject.getText();
	}


	public String getTitle()
	{
		return wrappedObject.getTitle();
	}


	private ManagedSimpleEvent managedOnDismissed = null;
	public ISimpleEvent onDismissed()
	{
		// Built on the first call and cached, so repeated calls return the same wrapper instead of
		// wrapping the server event again.
		if ( null == managedOnDismissed )
		{
			managedOnDismissed = new ManagedSimpleEvent( wrappedObject.onDismissed() );
		}
		return managedOnDismissed;
	}

	public boolean setDisplayed()
	{
		return wrappedObject.setDisplayed();
	}

}
