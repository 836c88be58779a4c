package com.unity3d.ads.android;

/**
 * Stand-in for the video ad service's listener.
 */
public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String zone, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
