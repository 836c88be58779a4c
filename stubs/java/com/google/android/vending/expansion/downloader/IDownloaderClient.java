package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * Stand-in for the downloader library's client interface: what the download service tells the
 * activity.
 */
public interface IDownloaderClient {
    void onServiceConnected(Messenger messenger);

    void onDownloadStateChanged(int newState);

    void onDownloadProgress(DownloadProgressInfo progress);
}
