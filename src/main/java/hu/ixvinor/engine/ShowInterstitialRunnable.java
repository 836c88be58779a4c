/*
 * Carries the unit id to the UI thread. The interstitial shows there if loaded; otherwise a
 * request starts.
 */
package hu.ixvinor.engine;

final class ShowInterstitialRunnable implements Runnable {
	final String adUnitId;
	
	ShowInterstitialRunnable(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
    public void run() { 
        GL2JNIActivity.instance.ads.showInterstitial(adUnitId); 
    }
}
