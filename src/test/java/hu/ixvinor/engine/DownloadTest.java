/*
 * Robolectric tests of the expansion-file download screen that GL2JNIActivity shows. Each test
 * gets a fresh activity from Device.launch() and drives it through onDownloadStateChanged,
 * onDownloadProgress, button clicks and Device.idle(). The results are read back as short strings
 * built by the view helpers. The last test covers EObbAlarmReceiver, which starts the downloader
 * service only while no expansion file has been delivered.
 */
package hu.ixvinor.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	static final String UNLICENSED = "Download failed because you may not have purchased this app";
	Device device;
	GL2JNIActivity act;

	@Before
	public void launch() throws Exception {
		device = new Device(RuntimeEnvironment.getApplication());
		act = device.launch();
	}

	private View v(int id) {
		return act.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	private String vis(int id) {
		return v(id).getVisibility() == View.VISIBLE ? "+" : "-";
	}

	/** Progress info and Wi-Fi warning shown (+/-), bar indeterminate (i) or not (d), button label. */
	private String screen() {
		// Example: "-+dResume" means progress info hidden, Wi-Fi warning shown, a determinate bar
		// and a button labelled Resume.
		return vis(R.id.progress_info) + vis(R.id.wifi_warning)
				+ (((ProgressBar) v(R.id.progressBar)).isIndeterminate() ? "i" : "d") + text(R.id.pauseButton);
	}

	@Test
	public void freshInstallShowsUnlicensed() {
		assertEquals(UNLICENSED, text(R.id.statusText));
		assertEquals("--dResume", screen());
	}

	@Test
	public void pauseAndResume() {
		act.onDownloadStateChanged(4);
		// The button label is checked right after each click, but the status text only after
		// Device.idle(), because the status changes only once queued work has run.
		v(R.id.pauseButton).performClick();
		assertEquals("Resume", text(R.id.pauseButton));
		Device.idle();
		assertEquals("Download paused", text(R.id.statusText));
		v(R.id.pauseButton).performClick();
		assertEquals("Pause", text(R.id.pauseButton));
		Device.idle();
		// Resuming ends back in the unlicensed state, so the label flips to Resume again.
		assertEquals(UNLICENSED, text(R.id.statusText));
		assertEquals("Resume", text(R.id.pauseButton));
	}

	@Test
	public void wifiWarning() {
		act.onDownloadStateChanged(8);
		assertEquals("-+dResume", screen());
		v(R.id.wifi_enable_button).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
		// Choosing cellular hides the warning at once; the service's flags read 1 only after idle.
		v(R.id.resume_over_cellular_button).performClick();
		assertEquals("-", vis(R.id.wifi_warning));
		Device.idle();
		assertEquals(1, device.service.getFlags());
		assertEquals(UNLICENSED, text(R.id.statusText));
	}

	@Test
	public void stateBranches() {
		String seen = "";
		// Each state code appends one screen string, in order: code 1 gives "+-iPause", code 9
		// gives "-+dResume" and the final code 6 gives "+-iResume".
		for (int s : new int[] {1, 3, 4, 9, 12, 14, 16, 18, 19, 6}) {
			act.onDownloadStateChanged(s);
			seen += screen() + " ";
		}
		assertEquals("+-iPause +-iPause +-dPause -+dResume +-dResume +-dResume"
				+ " --dResume --dResume --dResume +-iResume ", seen);
	}

	@Test
	public void progressFillsTexts() {
		// Traced: 4 MiB total and 1 MiB done give 25% and "1.00 of 4.00 MB", 5400000 ms is 90 s,
		// shown as "1:30", and 512.5 gives "512.50 KB/s".
		act.onDownloadProgress(new DownloadProgressInfo(4 << 20, 1 << 20, 512.5f, 5400000));
		assertEquals("Time left: 1:30|512.50 KB/s|25%|1.00 of 4.00 MB", text(R.id.timeRemaining) + "|"
				+ text(R.id.speedText) + "|" + text(R.id.progressPercent) + "|" + text(R.id.progressAmount));
		ProgressBar bar = (ProgressBar) v(R.id.progressBar);
		// The bar counts in 256-byte steps: 4194304 / 256 = 16384 as max, and 1048576 / 256 = 4096
		// as progress.
		assertEquals(16384, bar.getMax());
		assertEquals(4096, bar.getProgress());
	}

	@Test
	public void deliveredFileStartsGame() throws Exception {
		device.deliverObb(new byte[] {1});
		v(R.id.pauseButton).performClick();
		Device.idle();
		// The game counts as started once any child of the content root's first view is a
		// GameSurfaceView.
		ViewGroup layout = (ViewGroup) ((ViewGroup) v(android.R.id.content)).getChildAt(0);
		boolean game = false;
		for (int i = 0; i < layout.getChildCount(); i++)
			game |= layout.getChildAt(i) instanceof GameSurfaceView;
		assertTrue(game);
	}

	@Test
	public void alarmStartsServiceOnlyWhenFileMissing() throws Exception {
		ShadowApplication app = shadowOf(device.app);
		// Services started during launch are cleared, so only the receiver's start is seen.
		app.clearStartedServices();
		new EObbAlarmReceiver().onReceive(device.app, new Intent());
		assertEquals(EObbDownloaderService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		device.deliverObb(new byte[] {1});
		new EObbAlarmReceiver().onReceive(device.app, new Intent());
		assertNull(app.getNextStartedService());
	}
}
