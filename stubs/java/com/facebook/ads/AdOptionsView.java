/*
 * Stand-in for Facebook Audience Network (not served here): no ad network, every load ends in
 * "no fill", told to the listener later on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }
}
