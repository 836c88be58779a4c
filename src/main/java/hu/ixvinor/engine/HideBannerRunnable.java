/*
 * UI-thread task that removes the banner and its saved unit id.
 */
package hu.ixvinor.engine;

final class HideBannerRunnable implements Runnable {
    public void run() {
        GL2JNIActivity.instance.ads.removeBanner();
    }
}
