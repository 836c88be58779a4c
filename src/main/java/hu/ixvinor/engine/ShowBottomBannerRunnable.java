/*
 * Carries the unit id to the UI thread and shows a bottom banner there.
 */
package hu.ixvinor.engine;

final class ShowBottomBannerRunnable implements Runnable {
	final String adUnitId;
	
	ShowBottomBannerRunnable(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
    public void run() {
        GL2JNIActivity.instance.ads.showBottomBanner(adUnitId);
    }
}
