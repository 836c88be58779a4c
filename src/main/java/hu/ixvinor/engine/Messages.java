/*
 * Posts every dialog operation to the UI thread through runOnUiThread, so callers on any thread
 * can use it. progressDialog is the single shared dialog that the runnables create and dismiss.
 */
package hu.ixvinor.engine;

import android.app.ProgressDialog;

public class Messages {

    private static String tag = "EMessage";
    
	static ProgressDialog progressDialog;
	
	public static void showError(String message)
	{
		GL2JNIActivity.instance.runOnUiThread(new ShowAlertRunnable(message));
	}

	public static void showProgress(String message)
	{
		GL2JNIActivity.instance.runOnUiThread(new ShowProgressRunnable(message));
	}
	
	public static void hideProgress()
	{
		GL2JNIActivity.instance.runOnUiThread(new DismissProgressRunnable());
	}
}
