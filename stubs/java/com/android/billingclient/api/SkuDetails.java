/*
 * Stand-in for Play Billing's SkuDetails: a product offered for sale (the stand-in client finds
 * none).
 */
package com.android.billingclient.api;

public class SkuDetails {
}
