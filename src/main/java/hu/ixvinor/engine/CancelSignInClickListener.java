/*
 * Does nothing on click, so Cancel only closes the sign-in dialog and leaves signInRequested
 * unchanged.
 */
package hu.ixvinor.engine;

import android.content.DialogInterface;

class CancelSignInClickListener implements DialogInterface.OnClickListener {

	final ShowSignInDialogRunnable owner;
	
	CancelSignInClickListener(ShowSignInDialogRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
