package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.p;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.d;
import com.google.android.gms.games.snapshot.i;
import com.google.android.gms.games.snapshot.k;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * Stand-in for the game services, working on the signed-in player's in-memory store in the
 * client: leaderboards (j), achievements (g) and saved games (s). No server is reached.
 */
public class c {
    public static final a c = new a("games");
    public static final a b = new a("games.scope");

    public static final int STATUS_OK = 0;
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;
    public static final int STATUS_SNAPSHOT_CONFLICT = 4004;

    /** Leaderboards: the best score is kept by leaderboard id. */
    public static class j {
        public static final String ACTION = "com.google.android.gms.games.VIEW_LEADERBOARDS";

        public static void a(n client, String leaderboard, long score) {
            Long best = client.scores.get(leaderboard);
            if (best == null || score > best)
                client.scores.put(leaderboard, score);
        }

        /** The leaderboards screen, with each leaderboard's best score as an extra. */
        public static Intent a(n client) {
            Intent intent = new Intent(ACTION);
            for (Map.Entry<String, Long> score : client.scores.entrySet())
                intent.putExtra(score.getKey(), score.getValue().longValue());
            return intent;
        }
    }

    /** Achievements: unlocked ones are kept by id. */
    public static class g {
        public static final String ACTION = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

        public static void a(n client, String achievement) {
            client.achievements.add(achievement);
        }

        /** The achievements screen, with each unlocked id as an extra. */
        public static Intent a(n client) {
            Intent intent = new Intent(ACTION);
            for (String achievement : client.achievements)
                intent.putExtra(achievement, true);
            return intent;
        }
    }

    /**
     * Saved games by name. A commit made from an older version than the stored one is kept as a
     * conflict; opening then answers 4004 with the stored snapshot and the first conflicting one.
     */
    public static class s {
        public static p a(n client, String name, boolean create) {
            ArrayDeque<Snapshot> versions = client.snapshots.get(name);
            if (versions == null) {
                if (!create)
                    return new p(new k(new Status(STATUS_SNAPSHOT_NOT_FOUND), null, null, null));
                versions = new ArrayDeque<Snapshot>();
                versions.add(new Snapshot(new SnapshotMetadata(name, "", 0), new SnapshotContents(new byte[0]), 0));
                client.snapshots.put(name, versions);
            }
            Snapshot stored = versions.getFirst().copy();
            if (versions.size() > 1)
                return new p(new k(new Status(STATUS_SNAPSHOT_CONFLICT), stored, name, versions.toArray(new Snapshot[0])[1].copy()));
            return new p(new k(new Status(STATUS_OK), stored, null, null));
        }

        /** Keeps the chosen snapshot, drops the first conflict and opens the name again. */
        public static p a(n client, String conflictId, Snapshot chosen) {
            ArrayDeque<Snapshot> versions = client.snapshots.get(conflictId);
            Snapshot stored = versions.removeFirst();
            versions.removeFirst();
            versions.addFirst(chosen.copyAs(stored.version + 1));
            return a(client, conflictId, false);
        }

        public static p a(n client, Snapshot snapshot, d change) {
            String name = snapshot.b().h();
            ArrayDeque<Snapshot> versions = client.snapshots.get(name);
            Snapshot committed = new Snapshot(new SnapshotMetadata(name, change.description, System.currentTimeMillis()),
                    snapshot.c().copy(), snapshot.version + 1);
            if (versions.getFirst().version == snapshot.version) {
                versions.removeFirst();
                versions.addFirst(committed);
            } else {
                versions.addLast(committed);
            }
            return new p(new i(new Status(STATUS_OK)));
        }
    }
}
