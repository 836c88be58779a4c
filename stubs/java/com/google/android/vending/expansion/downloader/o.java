package com.google.android.vending.expansion.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

/**
 * Stand-in for the downloader library's client stub: binds the download service and hands the
 * service's messages to the client on the main thread.
 */
public class o implements ServiceConnection {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;

    private final IDownloaderClient client;
    private final Class<?> serviceClass;
    private final Messenger messenger;
    private boolean bound;

    o(final IDownloaderClient client, Class<?> serviceClass) {
        this.client = client;
        this.serviceClass = serviceClass;
        this.messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only state changes reach the client: unlike the library's stub, progress
                // messages are not handled, so onDownloadProgress is never called from here.
                if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED)
                    client.onDownloadStateChanged(msg.arg1);
            }
        });
    }

    public Messenger a() {
        return messenger;
    }

    public void a(Context context) {
        bound = context.bindService(new Intent(context, serviceClass), this, Context.BIND_AUTO_CREATE);
    }

    public void b(Context context) {
        if (bound) {
            bound = false;
            context.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.onServiceConnected(new Messenger(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
