package com.google.android.gms.games.snapshot;

/**
 * Stand-in for an opened saved game: its metadata (b), its contents (c) and the stored version it
 * was opened from.
 */
public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;
    public final int version;

    public Snapshot(SnapshotMetadata metadata, SnapshotContents contents, int version) {
        this.metadata = metadata;
        this.contents = contents;
        this.version = version;
    }

    public SnapshotMetadata b() {
        return metadata;
    }

    public SnapshotContents c() {
        return contents;
    }

    public Snapshot copy() {
        return copyAs(version);
    }

    public Snapshot copyAs(int newVersion) {
        return new Snapshot(metadata, contents.copy(), newVersion);
    }
}
