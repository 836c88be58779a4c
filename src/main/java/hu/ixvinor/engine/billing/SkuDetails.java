/*
 * Details of a SKU the store sells; only the price text is kept.
 */
package hu.ixvinor.engine.billing;

public class SkuDetails {
    String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
