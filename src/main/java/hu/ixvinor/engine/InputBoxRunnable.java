/*
 * UI-thread task that shows a text-entry dialog capped at maxLength characters. Both confirming
 * and cancelling send messagePrefix plus the current text to the engine, through InputOkListener
 * and InputCancelListener.
 */
package hu.ixvinor.engine;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

class InputBoxRunnable implements Runnable {
	String title;
	String hint;
	String initialText;
	String positiveLabel;
	String messagePrefix;
	int maxLength;
	
	/**
	 * new String throws on null, so every string argument must be non-null.
	 */
	InputBoxRunnable(String title, String hint, String initialText, int maxLength, String positiveLabel, String messagePrefix) {
		this.title = new String(title);
		this.hint = new String(hint);
		this.initialText = new String(initialText);
		this.maxLength = maxLength;
		this.positiveLabel = new String(positiveLabel);
		this.messagePrefix = new String(messagePrefix);
	}
	
	@Override
	public void run() {
		final EditText ed = new EditText(GL2JNIActivity.instance);
		ed.setText(initialText);
		ed.setHint(hint);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(maxLength);

		ed.setFilters(filters);
	    AlertDialog.Builder builder = new AlertDialog.Builder(GL2JNIActivity.instance)
	            .setTitle(title)
	            .setView(ed)	
	            .setPositiveButton(positiveLabel, new InputOkListener(this, ed))
	            .setOnCancelListener(new InputCancelListener(this, ed));
	    
	    
	    // Shown through showImmersiveDialog so the system bars stay hidden while it is open.
	    GL2JNIActivity.instance.showImmersiveDialog(builder.create());
	}
}
