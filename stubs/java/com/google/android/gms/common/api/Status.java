package com.google.android.gms.common.api;

/**
 * Stand-in for a service call's status: 0 is success.
 */
public class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean e() {
        return code == 0;
    }

    public int f() {
        return code;
    }
}
