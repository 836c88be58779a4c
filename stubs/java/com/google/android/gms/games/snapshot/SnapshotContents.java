package com.google.android.gms.games.snapshot;

import java.io.IOException;

/**
 * Stand-in for a saved game's contents.
 */
public class SnapshotContents {
    private byte[] data;

    public SnapshotContents(byte[] data) {
        this.data = data;
    }

    public byte[] d() throws IOException {
        return data.clone();
    }

    public boolean a(byte[] content) {
        data = content.clone();
        // Always true here; a real write can fail.
        return true;
    }

    public SnapshotContents copy() {
        return new SnapshotContents(data.clone());
    }
}
