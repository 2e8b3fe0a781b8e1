/*
 * Stand-in for Facebook Audience Network (not served here): no ad network, every load ends in
 * "no fill", told to the listener later on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No fill, and the screens set no listener on a banner to be told so. */
    public void loadAd() {
    }

    /** Holds nothing to release. */
    public void destroy() {
    }
}
