/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a target error
 * dialog it raises, with the buttons "Retry" and "Cancel". It keeps the answer it is given.
 */
package standin;

import com.ti.xpcom.interfaces.dsIBaseDialog;
import com.ti.xpcom.interfaces.dsIMessageDialog;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsITargetErrorMessageDialog;
import com.ti.xpcom.interfaces.nsISupports;

public class Dialog implements dsITargetErrorMessageDialog {

	static final String[] BUTTONS = { "Retry", "Cancel" };

	private final String title;
	private final String text;
	private final Event onDismissed = new Event();
	private boolean displayed = false;
	private boolean autoRetry = false;
	/** The index of the button pressed, -1 while unanswered or when dismissed. */
	int response = -1;

	Dialog(String title, String text) {
		this.title = title;
		this.text = text;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSITARGETERRORMESSAGEDIALOG_IID.equals(iid) || DSIMESSAGEDIALOG_IID.equals(iid)
				|| dsIBaseDialog.DSIBASEDIALOG_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	/** The label of the button pressed, null when none was. */
	String answer() {
		return (response < 0 || response >= BUTTONS.length) ? null : BUTTONS[response];
	}

	@Override
	public int getIcon() {
		return ICON_STOP;
	}

	@Override
	public synchronized boolean setDisplayed() {
		boolean wasDisplayed = displayed;
		displayed = true;
		return !wasDisplayed;
	}

	@Override
	public synchronized boolean isDisplayed() {
		return displayed;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void dismiss() {
		response = -1;
		onDismissed.fire();
	}

	@Override
	public dsISimpleEvent onDismissed() {
		return onDismissed;
	}

	@Override
	public int getDialogType() {
		return TYPE_TARGET_ERROR;
	}

	@Override
	public int getNumButtons() {
		return BUTTONS.length;
	}

	@Override
	public int getDefaultButton() {
		return 0;
	}

	@Override
	public String getButtonLabel(int index) {
		return BUTTONS[index];
	}

	@Override
	public void setButtonResponse(int response) {
		this.response = response;
	}

	@Override
	public boolean getCanAutoRetry() {
		return true;
	}

	@Override
	public boolean getAutoRetry() {
		return autoRetry;
	}

	@Override
	public void setAutoRetry(boolean val) {
		autoRetry = val;
	}
}
