/*
 * Receives the result of the IabHelper setup started in the BillingHelper constructor and records
 * it in setupDone, which purchase and refreshInventory check before doing anything.
 */
package hu.ixvinor.engine;

import hu.ixvinor.engine.billing.IabResult;
import hu.ixvinor.engine.billing.OnIabSetupFinishedListener;

class PurchaseFinishedListener implements OnIabSetupFinishedListener {

	final BillingHelper owner;
	
	PurchaseFinishedListener(BillingHelper owner)
	{
		this.owner = owner;
	}
	@Override
	public void onIabSetupFinished(IabResult result)
	{
	   if (!result.isSuccess())
	   {
		   owner.setupDone = false;
	   }
	   else
	   {
		   owner.setupDone = true;
		   
	   }
	}
}
