/*
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network, every load ends in
 * "no fill", told to the listener later on the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
