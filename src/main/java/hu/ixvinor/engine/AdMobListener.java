/*
 * Handles interstitial events. Clearing interstitialPending on close or load failure lets
 * AdController retry, and a close also preloads the next ad.
 */
package hu.ixvinor.engine;

import android.content.Context;

class AdMobListener extends AdListenerBase {
	final AdController ads;
	
	AdMobListener(AdController ads, Context context) {
		super(context);
		this.ads = ads;
	}
	
	@Override
	public void onAdClosed()
	{
		super.onAdClosed();
		ads.interstitialPending = false;
		ads.loadInterstitial(null);
	}
	
	@Override
	public void onAdFailedToLoad(int err) {
		super.onAdFailedToLoad(err);
		ads.interstitialPending = false;
	}
}
