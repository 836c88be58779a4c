/*
 * Sends one of two commands to remoteService, depending on paused, then flips the flag and label
 * at once; the next state change sets both again.
 */
package hu.ixvinor.engine;

import android.view.View;

class PauseResumeClickListener implements View.OnClickListener {

	final ObbDownloaderClient owner;
	
	PauseResumeClickListener(ObbDownloaderClient owner)
	{
		this.owner = owner;
	}
	
    @Override
    public void onClick(View v) {
        if (owner.paused) {
            owner.remoteService.c();
        } else {
            owner.remoteService.b();
        }
        owner.setPaused(!owner.paused);
    }
}
