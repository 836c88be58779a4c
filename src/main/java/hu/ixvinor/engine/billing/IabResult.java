package hu.ixvinor.engine.billing;

/**
 * Outcome of a billing call: the store's response code (0 is success) and a message.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return message + " (response: " + response + ")";
    }
}
