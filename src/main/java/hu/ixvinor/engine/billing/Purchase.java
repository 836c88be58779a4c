/*
 * A purchase identified only by its SKU, as the store reports owned items.
 */
package hu.ixvinor.engine.billing;

public class Purchase {
    String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
