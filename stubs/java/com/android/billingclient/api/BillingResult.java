/*
 * Stand-in for Play Billing's BillingResult: a response code (BillingClient.BillingResponseCode).
 */
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
