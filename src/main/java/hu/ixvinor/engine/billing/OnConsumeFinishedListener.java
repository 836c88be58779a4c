/*
 * Callback for consumeAsync, called on the main thread with the consumed purchase and its result.
 */
package hu.ixvinor.engine.billing;

public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
}
