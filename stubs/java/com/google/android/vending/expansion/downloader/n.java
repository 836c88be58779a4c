package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * Stand-in for the downloader library's handle on the download service.
 */
public interface n {
    /** Tells the service where to send its reports. */
    void a(Messenger clientMessenger);

    /** Download flags: 1 allows the cellular network. */
    void a(int flags);

    /** Pause. */
    void b();

    /** Continue. */
    void c();
}
