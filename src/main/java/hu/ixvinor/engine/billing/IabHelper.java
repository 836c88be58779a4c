/*
 * Wraps BillingService.instance in the listener-style calls the engine uses. Setup reports whether
 * billing is supported. A purchase stores its request code and listener before it launches the buy
 * intent, and handleActivityResult matches the returned code to deliver that outcome once.
 * queryInventory and consume call the service synchronously. consumeAsync also consumes at once
 * and only posts the listener call to the main looper. The disposed flag and purchaseListener are
 * the state that stops callbacks after dispose.
 */
package hu.ixvinor.engine.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

import java.util.List;
import java.util.Map;

/**
 * Client of the store's billing service. A purchase starts the store's buy screen for result; its
 * answer comes back through handleActivityResult. After dispose no listener is called again.
 */
public class IabHelper {
    /**
     * Used when the result intent is missing or has no response code, so it can never equal the
     * success value 0.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;

    Context context;
    boolean disposed;
    int purchaseRequestCode;
    OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String signatureBase64) {
        // Keeps the application context, so the helper does not hold on to an activity; the
        // signature argument is not stored.
        this.context = context.getApplicationContext();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        int response = BillingService.instance.isBillingSupported(context.getPackageName());
        // Any nonzero response, such as 3 in BillingTest, gives a failed result.
        listener.onIabSetupFinished(new IabResult(response, response == 0 ? "Setup successful." : "Billing unavailable."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        // Stored before the launch so that the later result can be matched; a second launch
        // replaces the earlier listener.
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        act.startActivityForResult(BillingService.instance.getBuyIntent(context.getPackageName(), sku, extraData), requestCode);
    }

    /**
     * Returns whether the result belonged to the purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // An unrelated request code, a result after dispose, or a second result for the same
        // purchase returns false and calls no listener.
        if (disposed || requestCode != purchaseRequestCode || purchaseListener == null)
            return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before the listener is called, so a purchase is reported at most once and a
        // purchase started from inside the callback keeps its own listener.
        purchaseListener = null;

        // For example, a RESULT_OK result that carries no response code yields -1002 and so counts
        // as a failure.
        int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra(BillingService.RESPONSE_CODE, IABHELPER_BAD_RESPONSE);
        // Success needs both RESULT_OK and response 0. A cancelled screen fails even with response
        // 0, and a failure passes on the store's code with a null purchase.
        if (resultCode == Activity.RESULT_OK && response == 0)
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(data.getStringExtra(BillingService.EXTRA_SKU)));
        else
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
        return true;
    }

    /**
     * Owned purchases, and with querySkuDetails the details of each listed SKU that the store
     * sells.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        Inventory inventory = new Inventory();
        // Each owned SKU becomes a Purchase that holds only its SKU, in the order the store lists
        // them.
        for (String sku : BillingService.instance.getPurchases())
            inventory.purchaseMap.put(sku, new Purchase(sku));
        if (querySkuDetails)
            for (Map.Entry<String, String> detail : BillingService.instance.getSkuDetails(moreSkus).entrySet())
                inventory.skuMap.put(detail.getKey(), new SkuDetails(detail.getValue()));
        return inventory;
    }

    public void consume(Purchase purchase) throws IabException {
        int response = BillingService.instance.consume(purchase.getSku());
        // A nonzero store code is thrown with a message naming the SKU, for example response 6 for
        // gold.
        if (response != 0)
            throw new IabException(new IabResult(response, "Error consuming sku " + purchase.getSku()));
    }

    /**
     * Consumes at once and tells the listener on the UI thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        IabResult result;
        try {
            // The consume runs on the calling thread before anything is posted; only the callback
            // waits for the main looper.
            consume(purchase);
            result = new IabResult(0, "Successful consume of sku " + purchase.getSku());
        } catch (IabException e) {
            result = e.getResult();
        }
        final IabResult finalResult = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Checked when the posted code runs, so a dispose between the consume and the
                // callback suppresses the callback.
                if (!disposed)
                    listener.onConsumeFinished(purchase, finalResult);
            }
        });
    }

    public void dispose() {
        disposed = true;
        purchaseListener = null;
    }
}
