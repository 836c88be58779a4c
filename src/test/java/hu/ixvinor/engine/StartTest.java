package hu.ixvinor.engine;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void freshInstallShowsUnlicensedDownloadScreen() {
		Device device = new Device(RuntimeEnvironment.getApplication());
		GL2JNIActivity activity = device.launch();
		assertEquals("Download failed because you may not have purchased this app",
				((TextView) activity.findViewById(R.id.statusText)).getText().toString());
	}
}
