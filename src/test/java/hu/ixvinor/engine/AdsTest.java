/*
 * Robolectric tests that drive ads the way the engine does: a GL2JNILib call followed by idling
 * the main looper. They then check the AdView banner that ends up in the activity's layout. banner
 * finds the single AdView child. show and check verify its unit id, its height and its top or
 * bottom position. video checks the reward message and whether a banner came back. interstitial
 * swaps in a counting InterstitialAd.
 */
package hu.ixvinor.engine;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	Device device = new Device(RuntimeEnvironment.getApplication());
	GL2JNIActivity a;
	int loads, shows;

	@Before
	public void launch() throws Exception {
		device.deliverObb(new byte[1]);
		a = device.launch();
		// Drops whatever the launch printed, so each test compares only its own engine lines.
		device.engine();
	}

	AdView banner() {
		ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		AdView banner = null;
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof AdView) {
				// Fails if the layout ever holds two banners at once.
				assertNull(banner);
				banner = (AdView) layout.getChildAt(i);
			}
		return banner;
	}

	AdView show(String id, boolean bottom) {
		if (bottom)
			GL2JNILib.adShowBottomAD(id);
		else
			GL2JNILib.adShowTopAD(id);
		Device.idle();
		return check(id, bottom);
	}

	AdView check(String id, boolean bottom) {
		AdView b = banner();
		assertEquals(id, b.getAdUnitId());
		assertEquals(GL2JNILib.adVerticalSize(), b.getHeight());
		// A bottom banner's top equals the parent's height minus its own height; a top banner sits
		// at 0.
		assertEquals(bottom ? ((ViewGroup) b.getParent()).getHeight() - b.getHeight() : 0, b.getTop());
		return b;
	}

	void video(boolean bannerBack) {
		GL2JNILib.adVideoShow();
		Device.idle();
		assertEquals("andro: broadmessage VIDEO REWARD\n", device.engine());
		assertEquals(bannerBack, banner() != null);
	}

	void interstitial(String id) throws Exception {
		java.lang.reflect.Field f = AdController.class.getDeclaredField("interstitial");
		f.setAccessible(true);
		// Replaces AdController's private interstitial, by reflection, with one that counts loads
		// and shows and still calls the real methods.
		f.set(a.ads, new InterstitialAd(a) {
			public void loadAd(AdRequest r) { loads++; super.loadAd(r); }
			public void show() { shows++; super.show(); }
		});
		GL2JNILib.adShowInterstitial(id);
		Device.idle();
	}

	@Test
	public void bannerTopThenBottomThenRemoved() {
		show("top", false);
		show("bottom", true);
		GL2JNILib.adHideAD();
		Device.idle();
		assertNull(banner());
	}

	@Test
	public void interstitialLoadsThenShowsAndReloads() throws Exception {
		interstitial("unit");
		// The first call only loads; showing waits for a later call.
		assertEquals(1, loads);
		assertEquals(0, shows);
		GL2JNILib.adShowInterstitial("unit");
		Device.idle();
		assertEquals(1, shows);
		// Showing starts a fresh load, so loads reaches 2.
		assertEquals(2, loads);
	}

	@Test
	public void failedInterstitialLoadIsRetried() throws Exception {
		// Loading with an empty unit id fails; the next call loads again, as the count of 2 shows.
		interstitial("");
		GL2JNILib.adShowInterstitial("");
		Device.idle();
		assertEquals(2, loads);
	}

	@Test
	public void videoRewardsAndBringsBannerBack() {
		AdView b = show("v", false);
		video(true);
		// The old banner is detached, and a new one with the same unit id takes its place.
		assertNull(b.getParent());
		assertEquals("v", banner().getAdUnitId());
	}

	@Test
	public void noBannerAfterVideoWhenNoneOrRemoved() {
		// With no banner shown, none appears after the video.
		video(false);
		show("v", true);
		GL2JNILib.adHideAD();
		// After adHideAD, the video must not bring the hidden banner back.
		video(false);
	}

	@Test
	public void adHeightFollowsRotation() {
		// The default qualifiers give 50.
		assertEquals(50, GL2JNILib.adVerticalSize());
		AdView b = show("r", true);
		RuntimeEnvironment.setQualifiers("+land-xhdpi");
		a.onConfigurationChanged(a.getResources().getConfiguration());
		Device.idle();
		// Landscape xhdpi gives 64, and the banner is rebuilt as a new view in the same position.
		assertEquals(64, GL2JNILib.adVerticalSize());
		assertNotSame(b, check("r", true));
	}

	@Test
	public void bannerPausesAndResumesWithActivity() {
		AdView b = show("p", false);
		a.onPause();
		// The banner is paused and resumed together with the activity.
		assertTrue(b.isPaused());
		a.onResume();
		assertFalse(b.isPaused());
	}
}
