/*
 * Sets signInRequested before calling apiClient.b(), so a later failure reaching
 * GamesClient.a(ConnectionResult) is resolved even after autoResolve was cleared.
 */
package hu.ixvinor.engine;

import android.content.DialogInterface;

class SignInClickListener implements DialogInterface.OnClickListener {

	final ShowSignInDialogRunnable owner;
	
	SignInClickListener(ShowSignInDialogRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.games.signInRequested = true;
		if (owner.games.apiClient != null)
			owner.games.apiClient.b();
	}
}
