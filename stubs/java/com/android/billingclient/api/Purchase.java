/*
 * Stand-in for Play Billing's Purchase: a bought product and its state.
 */
package com.android.billingclient.api;

/**
 * Built from plain values, not from the order's JSON and signature as in the library.
 */
public class Purchase {

    public static final class PurchaseState {

        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final String sku;
    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;
    private final String developerPayload;

    public Purchase(String sku, int purchaseState, boolean acknowledged, String purchaseToken, String developerPayload) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
