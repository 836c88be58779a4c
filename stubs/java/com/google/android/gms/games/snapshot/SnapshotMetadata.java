package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a saved game's metadata: its unique name (h), description and last modification
 * time (k).
 */
public class SnapshotMetadata implements Parcelable {
    final String name;
    final String description;
    final long lastModified;

    public SnapshotMetadata(String name, String description, long lastModified) {
        this.name = name;
        this.description = description;
        this.lastModified = lastModified;
    }

    public String h() {
        return name;
    }

    public long k() {
        return lastModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only name, description and time are parcelled; real metadata also carries fields such as
        // cover image and played time.
        out.writeString(name);
        out.writeString(description);
        out.writeLong(lastModified);
    }

    public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>() {
        public SnapshotMetadata createFromParcel(Parcel in) {
            return new SnapshotMetadata(in.readString(), in.readString(), in.readLong());
        }

        public SnapshotMetadata[] newArray(int size) {
            return new SnapshotMetadata[size];
        }
    };
}
