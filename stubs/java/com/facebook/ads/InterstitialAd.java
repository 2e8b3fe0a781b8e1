/*
 * Stand-in for Facebook Audience Network (not served here): no ad network, every load ends in
 * "no fill", told to the listener later on the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.reportNoFill(this, () -> listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /** Drops the listener, so a report still pending reaches no one. */
    public void destroy() {
        listener = null;
    }
}
