/*
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network, every load ends in
 * "no fill", told to the listener later on the main looper.
 */
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
