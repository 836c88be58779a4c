/*
 * Positive-button handler for MessageDialog. An empty positiveMessage sends nothing, and the
 * dialog just closes.
 */
package hu.ixvinor.engine;

import android.content.DialogInterface;

class MessagePositiveListener implements DialogInterface.OnClickListener {
	final MessageDialog dialog;
	
	MessagePositiveListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!this.dialog.positiveMessage.isEmpty()) 
			GL2JNILib.broadmessage(this.dialog.positiveMessage);
	}
}
