package com.unity3d.ads.android;

import android.app.Activity;

/**
 * Stand-in for the video ad service: init fetches at once, and show() plays a whole video at
 * once, telling the listener each step. No video is fetched or shown.
 */
public class UnityAds {
    static final String ZONE = "video";

    private static IUnityAdsListener listener;
    private static boolean fetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        fetched = true;
        listener.onFetchCompleted();
    }

    /** No real video is ever shown here, so test mode changes nothing. */
    public static void setTestMode(boolean enabled) {
    }

    public static boolean canShow() {
        return fetched;
    }

    public static boolean canShowAds() {
        return fetched;
    }

    public static boolean show() {
        if (!fetched)
            return false;
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted(ZONE, false);
        listener.onHide();
        return true;
    }
}
