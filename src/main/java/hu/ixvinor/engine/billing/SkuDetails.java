package hu.ixvinor.engine.billing;

public class SkuDetails {
    String sku;
    String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
