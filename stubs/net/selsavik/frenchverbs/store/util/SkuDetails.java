/*
 * Stand-in for in-app billing SKU details (see IabHelper): the display price.
 */
package net.selsavik.frenchverbs.store.util;

public class SkuDetails {

    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
