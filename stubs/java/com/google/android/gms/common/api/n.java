package com.google.android.gms.common.api;

import com.google.android.gms.games.snapshot.Snapshot;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the sign-in service's client, and the in-memory store of the player it signs in:
 * scores and unlocked achievements by id, and snapshots by name (the committed one first, then
 * commits that conflict with it).
 */
public class n {
    public final Map<String, Long> scores = new HashMap<String, Long>();
    public final Set<String> achievements = new LinkedHashSet<String>();
    public final Map<String, ArrayDeque<Snapshot>> snapshots = new HashMap<String, ArrayDeque<Snapshot>>();

    private final List<q> callbacks;
    private boolean connected;

    n(List<q> callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects and signs in at once. */
    public void b() {
        connected = true;
        for (q callback : callbacks)
            callback.a(null);
    }

    public void c() {
        connected = false;
    }

    public boolean d() {
        return connected;
    }

    public boolean e() {
        return false;
    }
}
