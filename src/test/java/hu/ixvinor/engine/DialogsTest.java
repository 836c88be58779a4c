/*
 * Robolectric tests of the dialogs and device helpers the engine reaches through GL2JNILib and
 * Messages. They check that message buttons broadcast their result strings, that the input box
 * sends its prefix with capped text on OK and on cancel, how the error and progress dialogs show
 * and hide, and how the network check, device id and browser launch behave. Each test starts from
 * a freshly launched activity with its launch output cleared.
 */
package hu.ixvinor.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * JUnit creates a new instance for each test, so each test gets a fresh Device with cleared
	 * obb storage and its own output capture.
	 */
	Device device = new Device(RuntimeEnvironment.getApplication());
	GL2JNIActivity activity;

	@Before
	public void launch() throws Exception {
		device.deliverObb(new byte[1]);
		activity = device.launch();
		device.engine();
	}

	/**
	 * Clicks the button on the latest dialog and idles so the click handling has run, then returns
	 * that dialog for further checks.
	 */
	static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		Device.idle();
		return dialog;
	}

	@Test
	public void messageButtonsSendTheirResults() {
		// Arguments are the title, the text, the two button labels, and then the message each
		// button sends.
		GL2JNILib.message("Title", "Text", "Yes", "No", "YES!", "NO!");
		AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Text", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		GL2JNILib.message("Title", "Text", "Yes", "No", "YES!", "NO!");
		click(DialogInterface.BUTTON_NEGATIVE);
		// Each button broadcast its own message, in click order.
		assertEquals("andro: broadmessage YES!\nandro: broadmessage NO!\n", device.engine());
		// With empty result messages neither button sends anything, yet the dialog still closes.
		GL2JNILib.message("Title", "Text", "Yes", "No", "", "");
		click(DialogInterface.BUTTON_POSITIVE);
		GL2JNILib.message("Title", "Text", "Yes", "No", "", "");
		assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertEquals("", device.engine());
	}

	@Test
	public void inputBoxSendsPrefixAndCappedText() {
		// Initial text Al, a limit of 3 characters, the OK label and the prefix NAME:.
		GL2JNILib.inputBox("Name", "your name", "Al", 3, "OK", "NAME:");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText text = (EditText) shadowOf(dialog).getView();
		assertEquals("your name", text.getHint());
		// Appending ice would make Alice; the 3-character cap keeps Ali.
		text.append("ice");
		click(DialogInterface.BUTTON_POSITIVE);
		GL2JNILib.inputBox("Name", "your name", "Bob", 8, "OK", "NAME:");
		// Cancelling still sends the prefix together with the unchanged initial text, Bob.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		Device.idle();
		assertEquals("andro: broadmessage NAME:Ali\nandro: broadmessage NAME:Bob\n", device.engine());
	}

	@Test
	public void errorAndProgressDialogs() {
		Messages.showError("Broken");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Broken", shadowOf(error).getMessage());
		// The error dialog's neutral button closes it.
		assertFalse(click(DialogInterface.BUTTON_NEUTRAL).isShowing());
		Messages.showProgress("One");
		Messages.showProgress("Two");
		// After two calls, the progress dialog shown is the latest dialog and carries the second
		// message.
		assertTrue(Messages.progressDialog.isShowing());
		assertSame(Messages.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Two", shadowOf(Messages.progressDialog).getMessage());
		Messages.hideProgress();
		// hideProgress leaves the field set but hides the dialog.
		assertFalse(Messages.progressDialog.isShowing());
	}

	@Test
	public void networkDeviceIdAndBrowser() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		// A network that is still connecting already counts as connected.
		assertTrue(GL2JNILib.checkInternetConnection());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network the check reports offline.
		assertFalse(GL2JNILib.checkInternetConnection());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1c3");
		// deviceID returns Settings.Secure.ANDROID_ID exactly as stored.
		assertEquals("d3v1c3", GL2JNILib.deviceID());
		GL2JNILib.openBrowser("https://example.org/");
		Intent view = shadowOf(activity).getNextStartedActivity();
		// openBrowser starts an ACTION_VIEW intent with the URL as its data.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/", view.getDataString());
	}
}
