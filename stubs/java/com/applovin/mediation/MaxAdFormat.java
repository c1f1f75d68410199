// Stand-in for AppLovin MAX's MaxAdFormat (the AppLovin SDK is not served here).
package com.applovin.mediation;

import android.content.Context;
import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);

    private final int width;
    private final int height;

    private MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Adaptive size for the full screen width, in dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        int widthDp = context == null ? width
                : (int) (context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density);
        return getAdaptiveSize(widthDp, context);
    }

    /** Adaptive size for a given width in dp: the format's own height. */
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        return new AppLovinSdkUtils.Size(widthDp, height);
    }
}
