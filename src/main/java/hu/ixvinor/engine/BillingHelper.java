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
import java.util.List;
import java.util.Map;

class BillingHelper {
    private static String tag = "EIabHelper";
    
    IabHelper helper;
    Inventory helper2;
    
    OnIabPurchaseFinishedListener queryInventoryListener = new InventoryFinishedListener(this);
    
    OnConsumeFinishedListener purchaseFinishedListener = new ConsumeFinishedListener(this);
	
    ArrayList skuList = new ArrayList();
    Map subscriptionFlags = new HashMap();
    Map skuByRequestCode = new HashMap();
    Map skuPrices = new HashMap();
    Map ownedCounts = new HashMap();
    byte[] defaultPrice = "N/A".getBytes(); 
    
    volatile boolean setupDone = false;
	
	BillingHelper()
	{		
        helper = new IabHelper(GL2JNIActivity.instance, EObbDownloaderService.getLicensePublicKey());
        
   		helper.startSetup(new PurchaseFinishedListener(this));
	}
	
	boolean isSubscription(String sku)
	{
		return subscriptionFlags.get(sku) != null && (int)(subscriptionFlags.get(sku)) == 1;
	}
	
	public int getOwnedCount(String sku) {
		return (ownedCounts == null || ownedCounts.get(sku) == null) ? 0 : (int)ownedCounts.get(sku);
	}
	
	public byte[] getPrice(String sku) {
		return (skuPrices == null || skuPrices.get(sku) == null) ? defaultPrice : (byte[])skuPrices.get(sku);
	}
	
	public void purchase(String sku) {
		if (setupDone && helper != null && subscriptionFlags.get(sku) != null && (isSubscription(sku) || (int)(ownedCounts.get(sku)) == 0)) {
			Messages.showProgress("Please wait...");
			GL2JNILib.startShop();
			helper.launchPurchaseFlow(GL2JNIActivity.instance, sku, 8001, queryInventoryListener, "edbeb38ed774d9c171d83c3596038696");
		}
	}
	
	public String getSkuForRequestCode(int requestCode)
	{
		return (String)skuByRequestCode.get(requestCode);
	}
	
	public void registerSku(String sku, boolean isSubscription, int requestCode)
	{
		skuList.add(sku);
		subscriptionFlags.put(sku, isSubscription ? 1 : 0);
		skuByRequestCode.put(requestCode, sku);
		ownedCounts.put(sku, 0);
	}
	
	public void consume(String sku)
	{
		Purchase p = helper2.getPurchase(sku);
		
		if (isSubscription(p.getSku())) {
			IabResult result;
			try {
				helper.consume(p);
				result = new IabResult(0, "Successful consume of sku " + p.getSku());
			}
			catch (IabException e) {
				result = e.getResult();
			}
			purchaseFinishedListener.onConsumeFinished(p, result);
		}
		else {
			ownedCounts.put(sku, 1);
			GL2JNILib.endShop();
		}
	}
	
	public int refreshInventory() {
		
		if (setupDone && helper != null && skuList != null && ownedCounts != null) {

			// Failed queries are skipped silently
			try {
				helper2 = helper.queryInventory(true, skuList);
				
				for (String sku : (List<String>) helper2.getSkusWithDetails()) {
					SkuDetails d = helper2.getSkuDetails(sku);
					
					helper2.hasDetails(sku);
					
					skuPrices.put(sku, d.getPrice().getBytes());					
				}
			}
			catch (IabException e) {}
			
			try {
				helper2 = helper.queryInventory(false, skuList);

				for (String sku : (List<String>) helper2.getOwnedSkus()) {
					consume(sku);
				}
			}
			catch (IabException e) {}
			
			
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
