package com.google.android.gms.common.api;

/**
 * Stand-in for a pending service call: the in-memory services answer at once, so a() (await)
 * hands back the result.
 */
public class p {
    private final u result;

    public p(u result) {
        this.result = result;
    }

    public u a() {
        return result;
    }
}
