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
    private static boolean testMode;

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        fetched = true;
        listener.onFetchCompleted();
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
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
