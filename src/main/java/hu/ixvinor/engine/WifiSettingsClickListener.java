/*
 * Opens the system Wi-Fi settings screen when the download page's Wi-Fi button is pressed, leaving
 * the download state untouched.
 */
package hu.ixvinor.engine;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {

	final ObbDownloaderClient owner;
	
	WifiSettingsClickListener(ObbDownloaderClient owner)
	{
		this.owner = owner;
	}
	
    @Override
    public void onClick(View view) {
    	GL2JNIActivity.instance.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
