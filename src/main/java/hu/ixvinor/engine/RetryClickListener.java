package hu.ixvinor.engine;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final ObbDownloaderClient owner;
	
	RetryClickListener(ObbDownloaderClient owner)
	{
		this.owner = owner;
	}
	
    @Override
    public void onClick(View v) {
        // Allow the download over the cellular network, then resume it
        owner.remoteService.a(1);
        owner.remoteService.c();
        owner.wifiWarningView.setVisibility(View.GONE);
     }
}
