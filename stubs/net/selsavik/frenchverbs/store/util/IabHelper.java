/*
 * Stand-in for the in-app billing helper (the Play Store billing service is not rebuilt here).
 * It answers unpaid: setup succeeds, an inventory query holds the queried SKUs' details with a
 * price and no purchase, and a purchase flow reports that nothing was bought. Only a test's own
 * call to PURCHASED.add(sku) records a purchase.
 */
package net.selsavik.frenchverbs.store.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /** SKUs bought; empty unless a test records a purchase. */
    public static final Set<String> PURCHASED = new HashSet<>();

    /** The price this stand-in's store gives every SKU. */
    public static final String PRICE = "€1.99";

    private boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * Answers at once on this thread, unlike the real helper, which binds the billing service
     * first.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) {
        if (disposed) {
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Helper disposed."), null);
            return;
        }
        Inventory inventory = new Inventory();
        if (querySkuDetails && moreItemSkus != null) {
            for (String sku : moreItemSkus) {
                inventory.addSkuDetails(sku, new SkuDetails(PRICE));
            }
        }
        for (String sku : PURCHASED) {
            inventory.addPurchase(sku, new Purchase(Purchase.PURCHASED));
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Never opens a store screen; always reports a cancel.
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Nothing bought."), null);
    }

    public void dispose() {
        disposed = true;
    }
}
