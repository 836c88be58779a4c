package hu.ixvinor.engine;

/**
 * Posted through runOnUiThread because the video ad hides the banner view.
 */
final class ShowVideoAdRunnable implements Runnable {
    public void run() {
        GL2JNIActivity.instance.ads.showVideoAd();
    }
}
