package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * Stand-in for the downloader library's handle on the download service.
 */
public interface n {
    int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

    /** Tells the service where to send its reports. */
    void a(Messenger clientMessenger);

    void a(int flags);

    /** Pause. */
    void b();

    /** Continue. */
    void c();
}
