/*
 * Carries the unit id to the UI thread and shows a top banner there.
 */
package hu.ixvinor.engine;

final class ShowTopBannerRunnable implements Runnable {
	final String adUnitId;
	
	ShowTopBannerRunnable(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
    public void run() {
        GL2JNIActivity.instance.ads.showTopBanner(adUnitId);
    }
}
