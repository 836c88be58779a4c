/*
 * Holds the texts of a two-button dialog; when run on the UI thread it builds the dialog with one
 * listener per button and shows it through the activity's immersive-dialog helper.
 */
package hu.ixvinor.engine;

import android.app.AlertDialog;

/**
 * Builds the two-button message dialog on the UI thread. Both listeners read their result message
 * back from this object.
 */
class MessageDialog implements Runnable {
	String title;
	String message;
	String positiveLabel;
	String negativeLabel;
	/**
	 * The listeners read these results back. DialogsTest shows that an empty result sends nothing
	 * to the engine.
	 */
	String positiveMessage;
	String negativeMessage;

	MessageDialog(String title, String message, String positiveLabel, String negativeLabel, String positiveMessage, String negativeMessage) {
		this.title = title;
		this.message = message;
		this.positiveLabel = positiveLabel;
		this.negativeLabel = negativeLabel;
		this.positiveMessage = positiveMessage;
		this.negativeMessage = negativeMessage;
	}

	@Override
	public void run() {
		// The builder uses GL2JNIActivity.instance, so run needs that instance to be set.
		AlertDialog.Builder builder = new AlertDialog.Builder(GL2JNIActivity.instance)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveLabel, new MessagePositiveListener(this))
				.setNegativeButton(negativeLabel, new MessageNegativeListener(this));

		GL2JNIActivity.instance.showImmersiveDialog(builder.create());
	}
}
