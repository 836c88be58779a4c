/*
 * Runs when the input dialog is cancelled, for example with back. It sends the same
 * prefix-plus-text message as OK, so the engine cannot tell the two apart.
 */
package hu.ixvinor.engine;

import android.content.DialogInterface;
import android.widget.EditText;

class InputCancelListener implements DialogInterface.OnCancelListener {
	final InputBoxRunnable owner;
	final EditText input;
	
	InputCancelListener(InputBoxRunnable owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		GL2JNILib.broadmessage(owner.messagePrefix + input.getText());
	}
}
