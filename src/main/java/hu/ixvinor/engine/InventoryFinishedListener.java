/*
 * Handles the end of a purchase flow started by BillingHelper.purchase. A failure just ends the
 * shop operation and hides progress. A consumable is passed to consumeAsync, which leaves progress
 * up until ConsumeFinishedListener finishes; a non-consumable is marked owned with a count of 1.
 */
package hu.ixvinor.engine;

import hu.ixvinor.engine.billing.IabResult;
import hu.ixvinor.engine.billing.OnIabPurchaseFinishedListener;
import hu.ixvinor.engine.billing.Purchase;

class InventoryFinishedListener implements OnIabPurchaseFinishedListener {

	final BillingHelper owner;
	
	InventoryFinishedListener(BillingHelper owner)
	{
		this.owner = owner;
	}
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase p) {
		if (owner.helper == null)
			return;

        if (result.isFailure()) {
            GL2JNILib.endShop();
            Messages.hideProgress();
        }
        else {
            String sku = p.getSku();
            
    		if (owner.isConsumable(p.getSku())) {
            	owner.helper.consumeAsync(p, owner.consumeListener);
            }
            else {
   				owner.ownedCounts.put(sku, 1);
                GL2JNILib.endShop();
                Messages.hideProgress();
            }
        }
	}
}
