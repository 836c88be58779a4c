/*
 * Completes a consume started by BillingHelper.consume or consumeAsync. On success it adds one to
 * the product's owned count, otherwise it shows an error. In both cases it ends the shop operation
 * and hides progress.
 */
package hu.ixvinor.engine;

import hu.ixvinor.engine.billing.IabResult;
import hu.ixvinor.engine.billing.OnConsumeFinishedListener;
import hu.ixvinor.engine.billing.Purchase;

class ConsumeFinishedListener implements OnConsumeFinishedListener {

	final BillingHelper owner;
	
	ConsumeFinishedListener(BillingHelper owner)
	{
		this.owner = owner;
	}
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {

		if (owner.helper == null)
			return;

        if (result.isSuccess()) {
            String sku = purchase.getSku();
            owner.ownedCounts.put(sku, owner.ownedCounts.get(sku) + 1);
        }
        else {
        	Messages.showError("Error while consuming: " + result);
        }

        GL2JNILib.endShop();
        Messages.hideProgress();
	}
}
