package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner: once loaded it shows a plain solid placeholder with the
 * word "Ad" at banner height. No ad is fetched.
 */
public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;
    private boolean paused;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(40, 70, 140));
        setHeight(adSize.getHeightInPixels(getContext()));
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        setVisibility(GONE);
    }
}
