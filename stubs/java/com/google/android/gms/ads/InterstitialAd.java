package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad: a load succeeds at once when a unit id is set and
 * fails through onAdFailedToLoad without one; show() opens it and closes it at once.
 */
public class InterstitialAd {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (!loaded && listener != null)
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null)
                listener.onAdClosed();
        }
    }
}
