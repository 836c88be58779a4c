package com.google.android.gms.games.snapshot;

/**
 * Stand-in for the builder of a metadata change.
 */
public class e {
    private String description;

    public e a(String description) {
        this.description = description;
        return this;
    }

    public d a() {
        return new d(description);
    }
}
