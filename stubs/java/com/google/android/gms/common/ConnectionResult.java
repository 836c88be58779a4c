package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for the sign-in service's failed connection. The stand-in never fails, so it carries
 * no resolution.
 */
public class ConnectionResult {
    public boolean a() {
        return false;
    }

    public PendingIntent d() {
        return null;
    }
}
