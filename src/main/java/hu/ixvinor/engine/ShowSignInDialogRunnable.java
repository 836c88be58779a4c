/*
 * Shows the sign-in prompt that GamesClient posts to the UI thread when leaderboards or
 * achievements are requested while not connected. Sign in goes to SignInClickListener, and Cancel
 * goes to a listener that does nothing.
 */
package hu.ixvinor.engine;

import android.app.AlertDialog;

class ShowSignInDialogRunnable implements Runnable {

	final GamesClient games;

	ShowSignInDialogRunnable(GamesClient games)
	{
		this.games = games;
	}

	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(GL2JNIActivity.instance);
		builder.setTitle("Sign in");
		builder.setMessage("You have to sign in to Google Play Game Services to access this feature.");
		builder.setNegativeButton("Cancel", new CancelSignInClickListener(this));
		builder.setPositiveButton("Sign in", new SignInClickListener(this));
		
		AlertDialog modal = builder.create();
		modal.show();
	}
}
