/*
 * Callback for startSetup; it is called synchronously, and the result is a success only when the
 * store answers 0.
 */
package hu.ixvinor.engine.billing;

public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
