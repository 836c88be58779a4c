/*
 * Robolectric tests of in-app billing as the engine drives it. open installs a store with gold
 * (consumable, code 1) and noads (code 2), may pre-buy SKUs, launches the game and registers the
 * SKUs. buy runs GL2JNILib.buyFeature, answers the started buy screen through the store, and
 * returns the engine lines. The tests cover prices, owned and consumed items, refused buys, and
 * consume errors.
 */
package hu.ixvinor.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;

import com.android.vending.billing.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Answers every payment as made; with the plain BillingService a buy ends unpaid, as
	 * unpaidBuyOwnsNothing shows.
	 */
	static class PaidStore extends BillingService {
		@Override
		protected boolean pay(String sku) {
			return true;
		}
	}

	Device device;
	GL2JNIActivity activity;

	/** Launches the game on the store selling gold (consumable, code 1) and noads (code 2). */
	void open(BillingService store, String... owned) throws Exception {
		store.addProduct("gold", "$1");
		store.addProduct("noads", "$2");
		for (String sku : owned)
			store.buy(store.getBuyIntent(null, sku, null));
		// Installed as the shared instance before launch, because IabHelper reads
		// BillingService.instance on each call.
		BillingService.instance = store;
		device = new Device(RuntimeEnvironment.getApplication());
		device.deliverObb(new byte[1]);
		activity = device.launch();
		GL2JNILib.addSKU("gold", true, 1);
		GL2JNILib.addSKU("noads", false, 2);
		device.engine();
	}

	/** Buys as the engine does, the store's buy screen answering; returns the engine's lines. */
	String buy(String sku) {
		GL2JNILib.buyFeature(sku);
		// The progress dialog must already be showing when buyFeature returns.
		assertEquals("Please wait...", shadowOf(Messages.progressDialog).getMessage());
		assertTrue(Messages.progressDialog.isShowing());
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The purchase flow uses request code 8001.
		assertEquals(8001, started.requestCode);
		Instrumentation.ActivityResult answer = BillingService.instance.buy(started.intent);
		// Delivers the store's answer to the activity as the buy screen's result would.
		shadowOf(activity).receiveResult(started.intent, answer.getResultCode(), answer.getResultData());
		Device.idle();
		assertFalse(Messages.progressDialog.isShowing());
		return device.engine();
	}

	@Test
	public void pricesAndCounts() throws Exception {
		open(new BillingService());
		GL2JNILib.addSKU("gem", true, 3);
		// getALLSKU answers 1 here, while billing is set up; other tests show 0 after destroy and
		// when billing is unsupported.
		assertEquals(1, GL2JNILib.getALLSKU());
		assertEquals("$2", new String(GL2JNILib.getSKUPrice(2)));
		// gem was never added to the store, so it has no price and reads N/A.
		assertEquals("N/A", new String(GL2JNILib.getSKUPrice(3)));
		// Nothing has been bought yet, so noads (code 2) counts 0.
		assertEquals(0, GL2JNILib.isFeaturePurchased(2));
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
		assertEquals(0, GL2JNILib.getALLSKU());
	}

	@Test
	public void noSkusWithoutBilling() throws Exception {
		open(new BillingService() {
			@Override
			public int isBillingSupported(String packageName) {
				// Any nonzero setup response fails setup; 3 is one example.
				return 3;
			}
		});
		assertEquals(0, GL2JNILib.getALLSKU());
	}

	@Test
	public void unpaidBuyOwnsNothing() throws Exception {
		open(new BillingService());
		GL2JNILib.getALLSKU();
		// Shop start and end are reported even when the buy ends unpaid.
		assertEquals("andro: startShop\nandro: endShop\n", buy("noads"));
		assertEquals(0, GL2JNILib.isFeaturePurchased(2));
	}

	@Test
	public void paidBuyOwnsOrCounts() throws Exception {
		open(new PaidStore());
		GL2JNILib.getALLSKU();
		String shop = "andro: startShop\nandro: endShop\n";
		assertEquals(shop, buy("noads"));
		assertEquals(shop, buy("gold"));
		assertEquals(shop, buy("gold"));
		// noads is a non-consumable and counts once; gold is consumable and counts each of its two
		// buys.
		assertEquals(1, GL2JNILib.isFeaturePurchased(2));
		assertEquals(2, GL2JNILib.isFeaturePurchased(1));
	}

	@Test
	public void ownedOrUnknownIsNotBought() throws Exception {
		open(new PaidStore(), "noads");
		GL2JNILib.getALLSKU();
		device.engine();
		GL2JNILib.buyFeature("noads");
		GL2JNILib.buyFeature("gem");
		// Neither an owned non-consumable nor a SKU the engine never registered starts a buy
		// screen or reports the shop.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("", device.engine());
	}

	@Test
	public void ownedPurchasesAreMarkedOrConsumed() throws Exception {
		open(new PaidStore(), "gold", "noads");
		GL2JNILib.getALLSKU();
		// The owned gold is consumed at startup and counted once, so only noads stays owned in the
		// store.
		assertEquals(1, GL2JNILib.isFeaturePurchased(1));
		assertEquals(1, GL2JNILib.isFeaturePurchased(2));
		assertEquals(Arrays.asList("noads"), BillingService.instance.getPurchases());
	}

	@Test
	public void failedConsumeShowsError() throws Exception {
		open(new PaidStore() {
			@Override
			public int consume(String sku) {
				// Every consume fails with code 6; that text reaches the error dialog through
				// IabException's message.
				return 6;
			}
		}, "gold");
		GL2JNILib.getALLSKU();
		// The consume result is posted to the main looper, so the looper is idled before the
		// dialog is read.
		Device.idle();
		assertEquals("Error while consuming: Error consuming sku gold (response: 6)",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A failed consume does not count the gold.
		assertEquals(0, GL2JNILib.isFeaturePurchased(1));
	}
}
