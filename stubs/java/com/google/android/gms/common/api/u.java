package com.google.android.gms.common.api;

/**
 * Stand-in for a service call's result.
 */
public interface u {
    Status a();
}
