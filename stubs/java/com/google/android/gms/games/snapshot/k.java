package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;

/**
 * Stand-in for the result of opening a saved game: status (a), snapshot (c), and on a conflict
 * its id (d) and the conflicting snapshot (e).
 */
public class k implements u {
    private final Status status;
    private final Snapshot snapshot;
    private final String conflictId;
    private final Snapshot conflicting;

    public k(Status status, Snapshot snapshot, String conflictId, Snapshot conflicting) {
        this.status = status;
        this.snapshot = snapshot;
        this.conflictId = conflictId;
        this.conflicting = conflicting;
    }

    public Status a() {
        return status;
    }

    public Snapshot c() {
        return snapshot;
    }

    public String d() {
        return conflictId;
    }

    public Snapshot e() {
        return conflicting;
    }
}
