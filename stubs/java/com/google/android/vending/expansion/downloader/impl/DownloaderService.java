package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.h;
import com.google.android.vending.expansion.downloader.o;
import com.google.android.vending.licensing.LicensingService;

/**
 * Stand-in for the downloader library's service. It fetches nothing (there is no network here):
 * on start and on continue it reports completion when the expansion file is in place, else it asks
 * the licensing service, which refuses, and reports the unlicensed failure. Pause reports paused.
 */
public abstract class DownloaderService extends Service {
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_PAUSED_BY_REQUEST = 7;
    public static final int STATE_FAILED_UNLICENSED = 15;
    public static final int STATE_FAILED_FETCHING_URL = 16;

    /**
     * Held only in memory, so it resets to 0 whenever the service is recreated, unlike the
     * library's service, which keeps download state in a database.
     */
    private int state;
    private int flags;
    private Messenger client;

    private final Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case h.MSG_REQUEST_CLIENT_UPDATE:
                    client = msg.replyTo;
                    if (state != 0)
                        report(state);
                    break;
                case h.MSG_SET_DOWNLOAD_FLAGS:
                    flags = msg.arg1;
                    break;
                case h.MSG_REQUEST_PAUSE_DOWNLOAD:
                    report(STATE_PAUSED_BY_REQUEST);
                    break;
                case h.MSG_REQUEST_CONTINUE_DOWNLOAD:
                    download();
                    break;
            }
        }
    });

    /** The flags last set by the client (1 = download over cellular allowed). */
    public int getFlags() {
        return flags;
    }

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        download();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return service.getBinder();
    }

    private void download() {
        try {
            if (DownloaderClientMarshaller.expansionFile(this).isFile())
                report(STATE_COMPLETED);
            else if (!LicensingService.isLicensed(this, getPublicKey()))
                report(STATE_FAILED_UNLICENSED);
            else
                report(STATE_FAILED_FETCHING_URL);
        } catch (PackageManager.NameNotFoundException e) {
            report(STATE_FAILED_FETCHING_URL);
        }
    }

    private void report(int newState) {
        state = newState;
        if (client == null)
            return;
        try {
            // Only state changes are ever sent from here; the library's service also sends
            // progress reports while it downloads.
            client.send(Message.obtain(null, o.MSG_ONDOWNLOADSTATE_CHANGED, newState, 0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
