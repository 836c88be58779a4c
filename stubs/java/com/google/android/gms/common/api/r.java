package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the sign-in service's failure callback.
 */
public interface r {
    void a(ConnectionResult result);
}
