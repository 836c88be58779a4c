package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Stand-in for the downloader library's service proxy: each call becomes a message to the
 * download service's Messenger.
 */
public class h {
    public static final int MSG_REQUEST_CLIENT_UPDATE = 1;
    public static final int MSG_SET_DOWNLOAD_FLAGS = 2;
    public static final int MSG_REQUEST_PAUSE_DOWNLOAD = 3;
    public static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 4;

    public static n a(final Messenger service) {
        return new n() {
            private void send(int what, int arg, Messenger replyTo) {
                Message msg = Message.obtain(null, what, arg, 0);
                msg.replyTo = replyTo;
                try {
                    service.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void a(Messenger clientMessenger) {
                send(MSG_REQUEST_CLIENT_UPDATE, 0, clientMessenger);
            }

            public void a(int flags) {
                send(MSG_SET_DOWNLOAD_FLAGS, flags, null);
            }

            public void b() {
                send(MSG_REQUEST_PAUSE_DOWNLOAD, 0, null);
            }

            public void c() {
                send(MSG_REQUEST_CONTINUE_DOWNLOAD, 0, null);
            }
        };
    }
}
