// Stand-in for Google Mobile Ads (play-services-ads is not served here): delivers every load as a no-fill on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInAds {
    public static final int ERROR_CODE_NO_FILL = 3;
    /** The ad units the native loaders were asked for, in order. */
    public static final List<String> asked = new CopyOnWriteArrayList<>();

    private StandInAds() {}

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
