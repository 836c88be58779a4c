package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the store's in-app billing service, in memory. It sells the products put into it
 * and answers unpaid: no buy is ever paid, so nothing becomes owned. Its buy screen is played by
 * buy(Intent), which gives the answer the screen would send back.
 */
public class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final String ACTION_BUY = "com.android.vending.billing.BUY";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_PAYLOAD = "developerPayload";

    /** The store the app talks to. */
    public static BillingService instance = new BillingService();

    private final Map<String, String> prices = new LinkedHashMap<String, String>();
    private final Set<String> owned = new LinkedHashSet<String>();

    public void addProduct(String sku, String price) {
        prices.put(sku, price);
    }

    public int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    /** SKU -> price for each of the given SKUs that the store sells. */
    public Map<String, String> getSkuDetails(List<String> skus) {
        Map<String, String> details = new LinkedHashMap<String, String>();
        for (String sku : skus)
            if (prices.containsKey(sku))
                details.put(sku, prices.get(sku));
        return details;
    }

    public List<String> getPurchases() {
        return new ArrayList<String>(owned);
    }

    public Intent getBuyIntent(String packageName, String sku, String developerPayload) {
        return new Intent(ACTION_BUY).setPackage("com.android.vending")
                .putExtra(EXTRA_SKU, sku).putExtra(EXTRA_PAYLOAD, developerPayload);
    }

    /** The buy screen: what it answers to the app for the given buy intent. */
    public Instrumentation.ActivityResult buy(Intent buyIntent) {
        String sku = buyIntent.getStringExtra(EXTRA_SKU);
        int response = !prices.containsKey(sku) ? RESULT_ITEM_UNAVAILABLE
                : owned.contains(sku) ? RESULT_ITEM_ALREADY_OWNED
                : pay(sku) ? RESULT_OK : RESULT_USER_CANCELED;
        Intent answer = new Intent().putExtra(RESPONSE_CODE, response);
        if (response != RESULT_OK)
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, answer);
        owned.add(sku);
        answer.putExtra(EXTRA_SKU, sku).putExtra(EXTRA_PAYLOAD, buyIntent.getStringExtra(EXTRA_PAYLOAD));
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, answer);
    }

    /** Whether the user pays for the SKU: never, here. */
    protected boolean pay(String sku) {
        return false;
    }

    public int consume(String sku) {
        return owned.remove(sku) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
