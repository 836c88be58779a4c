/*
 * Builds a message dialog whose OK button has no listener, so pressing it only closes the dialog,
 * and hands it to showImmersiveDialog.
 */
package hu.ixvinor.engine;

import android.app.AlertDialog;

final class ShowAlertRunnable implements Runnable {
	
	final String message;
	
	ShowAlertRunnable(String message)
	{
		this.message = message;
	}
	
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(GL2JNIActivity.instance);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		AlertDialog modal = builder.create();
		GL2JNIActivity.instance.showImmersiveDialog(modal);
	}
}
