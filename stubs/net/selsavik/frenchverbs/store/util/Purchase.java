/*
 * Stand-in for an in-app billing purchase (see IabHelper): its state, 0 meaning purchased.
 */
package net.selsavik.frenchverbs.store.util;

public class Purchase {

    public static final int PURCHASED = 0;

    private final int purchaseState;

    Purchase(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
