package com.videomaker.app.helper;

import android.content.res.Resources;

public final class ScreenUtils {

    /** Converts density-independent pixels to pixels on this screen. */
    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
