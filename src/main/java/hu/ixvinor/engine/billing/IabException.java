/*
 * Carries a failed IabResult as a checked exception whose message is the result's text, for
 * example "Error consuming sku gold (response: 6)".
 */
package hu.ixvinor.engine.billing;

public class IabException extends Exception {
    IabResult result;

    public IabException(IabResult result) {
        super(result.toString());
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }
}
