// Stand-in for Google Play Billing's BillingClient (not served here): answers on the main looper as the real client does; nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return new BillingResult(code);
    }

    public void startConnection(BillingClientStateListener l) {
        main.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            list.add(new SkuDetails(sku));
        }
        main.post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK), list));
    }

    /**
     * This always reports USER_CANCELED with a null list, so nothing is ever bought; the real
     * client opens the store's purchase screen.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        main.post(() -> l.onConsumeResponse(result(BillingResponseCode.OK), params.purchaseToken));
    }

    /**
     * Always returns no purchases, unlike the real client, which returns the items the account
     * owns.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>()));
    }
}
