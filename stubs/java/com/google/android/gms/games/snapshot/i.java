package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;

/**
 * Stand-in for the result of committing a saved game.
 */
public class i implements u {
    private final Status status;

    public i(Status status) {
        this.status = status;
    }

    public Status a() {
        return status;
    }
}
