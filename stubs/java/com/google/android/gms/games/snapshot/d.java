package com.google.android.gms.games.snapshot;

/**
 * Stand-in for a change of a saved game's metadata.
 */
public class d {
    public final String description;

    d(String description) {
        this.description = description;
    }
}
