/*
 * Dismisses the shared progress dialog if it exists and is currently showing.
 */
package hu.ixvinor.engine;

final class DismissProgressRunnable implements Runnable {
	
	public void run() {
    	if (Messages.progressDialog != null && Messages.progressDialog.isShowing())
    		Messages.progressDialog.dismiss();
	}
}
