/*
 * Creates the shared progress dialog on first use, indeterminate and non-cancelable so neither
 * back nor an outside touch closes it. On every call it then updates the message and shows the
 * dialog until hideProgress dismisses it.
 */
package hu.ixvinor.engine;

import android.app.ProgressDialog;

final class ShowProgressRunnable implements Runnable {
	
	final String message;
	
	ShowProgressRunnable(String message)
	{
		this.message = message;
	}
	
	public void run() {
    	if (Messages.progressDialog == null)
    	{
    		Messages.progressDialog = new ProgressDialog(GL2JNIActivity.instance);
    		Messages.progressDialog.setIndeterminate(true);
    		Messages.progressDialog.setCancelable(false);
    		Messages.progressDialog.setCanceledOnTouchOutside(false);
    	}
    	
    	Messages.progressDialog.setMessage(message);
		GL2JNIActivity.instance.showImmersiveDialog(Messages.progressDialog);			
	}
}
