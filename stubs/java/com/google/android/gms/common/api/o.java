package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sign-in service's client builder.
 */
public class o {
    private final List<q> callbacks = new ArrayList<q>();

    public o(Context context) {
    }

    public o a(q callback) {
        callbacks.add(callback);
        return this;
    }

    /**
     * The failure listener is dropped here; the real builder registers it.
     */
    public o a(r listener) {
        return this;
    }

    public o a(a service) {
        return this;
    }

    public n b() {
        return new n(callbacks);
    }
}
