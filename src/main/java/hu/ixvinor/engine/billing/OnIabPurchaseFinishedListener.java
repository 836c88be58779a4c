/*
 * Callback for a purchase flow; the purchase argument is null whenever the result is a failure.
 */
package hu.ixvinor.engine.billing;

public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
