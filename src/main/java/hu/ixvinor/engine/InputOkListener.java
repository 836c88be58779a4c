/*
 * On OK, joins the prefix and text with no separator, so prefix "NAME:" and text "Ann" send
 * "NAME:Ann".
 */
package hu.ixvinor.engine;

import android.content.DialogInterface;
import android.widget.EditText;

class InputOkListener implements DialogInterface.OnClickListener {
	final InputBoxRunnable owner;
	final EditText input;
	
	InputOkListener(InputBoxRunnable owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		GL2JNILib.broadmessage(owner.messagePrefix + input.getText());
	}
}
