/*
 * Robolectric tests of the game-services calls in GL2JNILib, run against the in-memory client that
 * the launched activity's GamesClient holds. Setup delivers an expansion file before launch and
 * signs in. Leaderboard and achievement screens are checked through the intents started for
 * result. Saves go through the snapshot stub, and the tests check the loaded bytes and the
 * progress dialog messages. Conflicts are made by committing several snapshots opened from one
 * stored version.
 */
package hu.ixvinor.engine;

import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.common.api.n;
import com.google.android.gms.games.c;
import com.google.android.gms.games.snapshot.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	GL2JNIActivity activity;
	GamesClient games;
	n client;

	@Before
	public void startGame() throws Exception {
		Device device = new Device(RuntimeEnvironment.getApplication());
		device.deliverObb(new byte[1]);
		activity = device.launch();
		games = activity.gameServices;
		client = games.apiClient;
	}

	private Intent screen() {
		// Every games screen here is expected with request code 9001.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9001, started.requestCode);
		return started.intent;
	}

	private Snapshot open() {
		// Opens the save named "Snapshot" through the stub service, creating it when missing.
		return ((k) c.s.a(client, "Snapshot", true).a()).c();
	}

	// A second device: count + 1 opens of one version, then a commit of each.
	private void conflicts(int count) throws InterruptedException {
		// All opens read the same stored version. The stub lets the first commit replace that
		// version and appends each later one as a conflict. With count 4 that leaves 4 conflicts.
		Snapshot[] opened = new Snapshot[count + 1];
		for (int i = 0; i <= count; i++)
			opened[i] = open();
		for (int i = 0; i <= count; i++)
			commit(opened[i], i);
	}

	// The stand-in stamps commits with the real clock, which Robolectric leaves alone.
	private void commit(Snapshot snapshot, int b) throws InterruptedException {
		// The 2 ms pause gives each commit a distinct last-modified time, which the
		// keep-last-modified choice needs.
		Thread.sleep(2);
		// Writing b as the only byte shows which commit survived.
		snapshot.c().a(new byte[] {(byte) b});
		c.s.a(client, snapshot, new e().a());
	}

	private void assertProgress(String message) {
		// The dialog keeps its message after closing, so this checks that it was shown and also
		// dismissed.
		assertEquals(message, shadowOf(Messages.progressDialog).getMessage());
		assertFalse(Messages.progressDialog.isShowing());
	}

	@Test
	public void signsInOnStartAndOutOnStop() {
		assertTrue(games.isSignedIn());
		activity.onStop();
		assertFalse(games.isSignedIn());
	}

	@Test
	public void scoresAndAchievementsReachTheirScreens() {
		GL2JNILib.submitHighScore("board", 42);
		GL2JNILib.openLeaderboards();
		assertEquals(42, screen().getLongExtra("board", 0));
		GL2JNILib.unlockAchivement("ach");
		GL2JNILib.openAchievements();
		assertTrue(screen().getBooleanExtra("ach", false));
		assertEquals(0, GL2JNILib.isUnlockAchivement("ach"));
	}

	@Test
	public void signedOutPromptsAndDropsScoresAndAchievements() {
		games.disconnect();
		GL2JNILib.submitHighScore("board", 42);
		GL2JNILib.unlockAchivement("ach");
		GL2JNILib.openLeaderboards();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sign in", shadowOf(prompt).getTitle());
		prompt.getButton(BUTTON_NEGATIVE).performClick();
		Device.idle();
		assertFalse(prompt.isShowing() || games.isSignedIn());
		GL2JNILib.openAchievements();
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		Device.idle();
		assertTrue(games.isSignedIn());
		GL2JNILib.openLeaderboards();
		GL2JNILib.openAchievements();
		// Neither screen carries extras, so the score and achievement sent while signed out were
		// dropped.
		assertNull(screen().getExtras());
		assertNull(screen().getExtras());
	}

	@Test
	public void savedGameLoadsBack() {
		assertNull(GL2JNILib.loadSnapshot());
		GL2JNILib.saveSnapshot(new byte[] {1, 2});
		assertProgress("Updating Saved Game");
		assertArrayEquals(new byte[] {1, 2}, GL2JNILib.loadSnapshot());
		assertProgress("Loading Saved Game");
		games.disconnect();
		GL2JNILib.saveSnapshot(new byte[] {3});
		// Signed out, a load gives null. After reconnecting, the earlier {1, 2} comes back, so the
		// {3} save was dropped.
		assertNull(GL2JNILib.loadSnapshot());
		games.connect();
		assertArrayEquals(new byte[] {1, 2}, GL2JNILib.loadSnapshot());
	}

	@Test
	public void conflictKeepsLastModifiedAndGivesUpAfterFiveRounds() throws Exception {
		conflicts(4);
		assertArrayEquals(new byte[] {4}, GL2JNILib.loadSnapshot());
		conflicts(5);
		assertNull(GL2JNILib.loadSnapshot());
		conflicts(1);
		commit(open(), 6);
		assertArrayEquals(new byte[] {6}, GL2JNILib.loadSnapshot());
	}

	@Test
	public void pickedSnapshotNamesLaterSaves() {
		// Result -1 is Activity.RESULT_OK. Picking "Slot" names the next save, and the
		// SNAPSHOT_NEW result makes the following save use a generated name.
		activity.onActivityResult(1, -1, new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_METADATA", new SnapshotMetadata("Slot", "", 0)));
		GL2JNILib.saveSnapshot(new byte[] {1});
		activity.onActivityResult(1, -1, new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_NEW", true));
		GL2JNILib.saveSnapshot(new byte[] {2});
		// An exact key set, so no default "Snapshot" save was created.
		assertEquals(Set.of("Slot", "makeSnapshotName-0"), client.snapshots.keySet());
	}
}
