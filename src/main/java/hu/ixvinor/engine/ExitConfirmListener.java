/*
 * Finishes the activity it was built with when the dialog button it is attached to is clicked;
 * which button it is does not matter.
 */
package hu.ixvinor.engine;

import android.app.Activity;
import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final Activity activity;

	ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
