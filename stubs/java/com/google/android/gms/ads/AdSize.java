package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the ad service's banner size. A smart banner is as wide as the screen and 32, 50
 * or 90 dp high by the screen's height in dp.
 */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenDp = (int) (metrics.heightPixels / metrics.density);
        int heightDp = screenDp <= 400 ? 32 : screenDp > 720 ? 90 : 50;
        return (int) (heightDp * metrics.density + 0.5f);
    }
}
