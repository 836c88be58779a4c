package com.google.android.vending.expansion.downloader;

/**
 * Stand-in for the downloader library's progress report: a total bytes, b bytes so far, c speed
 * in KB/s, d milliseconds left.
 */
public class DownloadProgressInfo {
    public long a;
    public long b;
    public float c;
    public long d;

    public DownloadProgressInfo(long total, long sofar, float speed, long timeLeft) {
        a = total;
        b = sofar;
        c = speed;
        d = timeLeft;
    }
}
