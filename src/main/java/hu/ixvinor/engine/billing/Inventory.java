/*
 * Two insertion-ordered maps keyed by SKU, filled by IabHelper.queryInventory. Lookups return null
 * for an unknown SKU, and the list getters return new lists, so changing a returned list leaves
 * the inventory unchanged.
 */
package hu.ixvinor.engine.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's answer to queryInventory: SKU details and owned purchases, by SKU.
 */
public class Inventory {
    Map<String, SkuDetails> skuMap = new LinkedHashMap<String, SkuDetails>();
    /**
     * Keeps the order in which the store listed the purchases.
     */
    Map<String, Purchase> purchaseMap = new LinkedHashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public boolean hasDetails(String sku) {
        return skuMap.containsKey(sku);
    }

    public List<String> getSkusWithDetails() {
        return new ArrayList<String>(skuMap.keySet());
    }

    public List<String> getOwnedSkus() {
        return new ArrayList<String>(purchaseMap.keySet());
    }
}
