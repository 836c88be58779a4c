package com.google.android.vending.expansion.downloader;

import java.util.Locale;

/**
 * Stand-in for the downloader library's text helpers: state, time left, speed and amount texts.
 */
public class l {
    private static final String[] STATES = {
        "Unknown", "Waiting for download to start", "Looking for resources to download",
        "Connecting to the download server", "Downloading resources", "Download finished",
        "Download paused because no network is available", "Download paused",
        "Download paused because Wi-Fi is disabled", "Download paused: cellular download needs your permission",
        "Download paused because Wi-Fi is disabled", "Download paused because Wi-Fi is unavailable",
        "Download paused because you are roaming", "Download paused: network setup failed",
        "Download paused because the external storage is unavailable",
        "Download failed because you may not have purchased this app",
        "Download failed because the resources could not be found",
        "Download failed because the external storage is full", "Download cancelled", "Download failed"
    };

    public static String a(int state) {
        return state >= 0 && state < STATES.length ? STATES[state] : STATES[0];
    }

    /** Milliseconds left as h:mm. */
    public static String a(long timeLeft) {
        // Always h:mm, even under an hour: 90000 ms is 1 minute and gives "0:01", whereas the
        // library's helper shows mm:ss below one hour.
        long minutes = timeLeft / 60000;
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** KB/s with two decimals. */
    public static String a(float speed) {
        return String.format(Locale.US, "%.2f", speed);
    }

    /** "x of y MB", in MB with two decimals. */
    public static String a(long sofar, long total) {
        return String.format(Locale.US, "%.2f of %.2f MB", sofar / 1048576f, total / 1048576f);
    }
}
