/*
 * Keeps the game's in-app product state on top of IabHelper. registerSku fills the per-product
 * maps. The constructor starts setup, and PurchaseFinishedListener sets setupDone, which both
 * purchase and refreshInventory require. A purchase goes out through launchPurchaseFlow and comes
 * back to InventoryFinishedListener, which either consumes it asynchronously or marks it owned;
 * refreshInventory loads prices and then passes each owned product through consume.
 * GL2JNILib.startShop and endShop bracket each shop operation, and dispose nulls helper so that
 * late purchase and consume callbacks return at once.
 */
package hu.ixvinor.engine;

import android.content.Intent;

import hu.ixvinor.engine.billing.IabException;
import hu.ixvinor.engine.billing.IabHelper;
import hu.ixvinor.engine.billing.IabResult;
import hu.ixvinor.engine.billing.Inventory;
import hu.ixvinor.engine.billing.OnConsumeFinishedListener;
import hu.ixvinor.engine.billing.OnIabPurchaseFinishedListener;
import hu.ixvinor.engine.billing.Purchase;
import hu.ixvinor.engine.billing.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class BillingHelper {
    private static String tag = "EIabHelper";
    
    IabHelper helper;
    Inventory inventory;
    
    OnIabPurchaseFinishedListener purchaseListener = new InventoryFinishedListener(this);
    
    OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
	
    ArrayList<String> skuList = new ArrayList<String>();
    /**
     * Holds 1 for a consumable and 0 for any other registered product; a missing key means the
     * product was never registered.
     */
    Map<String, Integer> consumableFlags = new HashMap<String, Integer>();
    Map<Integer, String> skuByRequestCode = new HashMap<Integer, String>();
    Map<String, byte[]> skuPrices = new HashMap<String, byte[]>();
    Map<String, Integer> ownedCounts = new HashMap<String, Integer>();
    /**
     * getPrice returns this for any product whose price has not been loaded yet.
     */
    byte[] defaultPrice = "N/A".getBytes(); 
    
    /**
     * Volatile so that a write from the setup callback is visible to whichever thread later calls
     * purchase or refreshInventory.
     */
    volatile boolean setupDone = false;
	
	BillingHelper()
	{		
        helper = new IabHelper(GL2JNIActivity.instance, EObbDownloaderService.getLicensePublicKey());
        
   		helper.startSetup(new PurchaseFinishedListener(this));
	}
	
	boolean isConsumable(String sku)
	{
		return consumableFlags.get(sku) != null && consumableFlags.get(sku) == 1;
	}
	
	public int getOwnedCount(String sku) {
		return (ownedCounts == null || ownedCounts.get(sku) == null) ? 0 : ownedCounts.get(sku);
	}
	
	public byte[] getPrice(String sku) {
		return (skuPrices == null || skuPrices.get(sku) == null) ? defaultPrice : skuPrices.get(sku);
	}
	
	public void purchase(String sku) {
		// A product must be registered, and a non-consumable must have an owned count of 0, so it
		// cannot be bought twice. The count is present because registerSku stores 0 alongside the
		// flag.
		if (setupDone && helper != null && consumableFlags.get(sku) != null && (isConsumable(sku) || ownedCounts.get(sku) == 0)) {
			Messages.showProgress("Please wait...");
			GL2JNILib.startShop();
			helper.launchPurchaseFlow(GL2JNIActivity.instance, sku, 8001, purchaseListener, "edbeb38ed774d9c171d83c3596038696");
		}
	}
	
	public String getSkuForRequestCode(int requestCode)
	{
		return skuByRequestCode.get(requestCode);
	}
	
	/**
	 * Registering a request code twice maps it to the later product. Registering the same product
	 * twice adds it to skuList again and resets its count to 0.
	 */
	public void registerSku(String sku, boolean isConsumable, int requestCode)
	{
		skuList.add(sku);
		consumableFlags.put(sku, isConsumable ? 1 : 0);
		skuByRequestCode.put(requestCode, sku);
		ownedCounts.put(sku, 0);
	}
	
	public void consume(String sku)
	{
		Purchase p = inventory.getPurchase(sku);
		
		// Consumables are consumed synchronously. The outcome, either a success result built with
		// code 0 or the exception's result, goes through the same listener as the asynchronous
		// path, so counting, endShop and hiding progress stay in one place.
		if (isConsumable(p.getSku())) {
			IabResult result;
			try {
				helper.consume(p);
				result = new IabResult(0, "Successful consume of sku " + p.getSku());
			}
			catch (IabException e) {
				result = e.getResult();
			}
			consumeListener.onConsumeFinished(p, result);
		}
		else {
			// A non-consumable reaching this branch is simply recorded as owned.
			ownedCounts.put(sku, 1);
			GL2JNILib.endShop();
		}
	}
	
	public int refreshInventory() {
		
		if (setupDone && helper != null && skuList != null && ownedCounts != null) {

			// Failed queries are skipped silently
			try {
				// The first query (true) fetches product details to fill skuPrices; the second
				// query (false) only reads ownership.
				inventory = helper.queryInventory(true, skuList);
				
				for (String sku : inventory.getSkusWithDetails()) {
					SkuDetails details = inventory.getSkuDetails(sku);
					
					inventory.hasDetails(sku);
					
					skuPrices.put(sku, details.getPrice().getBytes());					
				}
			}
			catch (IabException e) {}
			
			try {
				inventory = helper.queryInventory(false, skuList);

				for (String sku : inventory.getOwnedSkus()) {
					// Owned consumables are consumed and counted again, and owned non-consumables
					// get a count of 1.
					consume(sku);
				}
			}
			catch (IabException e) {}
			
			
			// Returns 1 whenever the preconditions held, even if both queries threw; 0 means setup
			// is not done or helper was disposed.
			return 1;
		}
		
		return 0;
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (helper != null) {
			helper.handleActivityResult(requestCode, resultCode, data);
		}
	}

    public void dispose() {
    	if (helper != null) {
    		helper.dispose();
    		helper = null;
    	}
    }
}
