/*
 * Stand-in for in-app billing SKU details (see IabHelper): the SKU and its display price.
 */
package net.selsavik.frenchverbs.store.util;

public class SkuDetails {

    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
