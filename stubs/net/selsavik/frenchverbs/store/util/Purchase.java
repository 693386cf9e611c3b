/*
 * Stand-in for an in-app billing purchase (see IabHelper): its SKU and state, 0 meaning purchased.
 */
package net.selsavik.frenchverbs.store.util;

public class Purchase {

    public static final int PURCHASED = 0;

    private final String sku;
    private final int purchaseState;

    Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
