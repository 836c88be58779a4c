/*
 * Negative-button handler for MessageDialog. An empty negativeMessage sends nothing, and the
 * dialog just closes.
 */
package hu.ixvinor.engine;

import android.content.DialogInterface;

class MessageNegativeListener implements DialogInterface.OnClickListener {
	final MessageDialog dialog;
	
	MessageNegativeListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!this.dialog.negativeMessage.isEmpty())
			GL2JNILib.broadmessage(this.dialog.negativeMessage);
	}
}
