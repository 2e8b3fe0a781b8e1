/*
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network, every load ends in
 * "no fill", told to the listener later on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(() -> listener);
    }

    /** Drops the listener, so a report still pending reaches no one. */
    public void destroy() {
        listener = null;
    }
}
