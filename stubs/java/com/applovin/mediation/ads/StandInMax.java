// Stand-in helper for the AppLovin MAX ad classes (the AppLovin SDK is not served here): a load ends in a no-fill on the main thread.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class StandInMax {
    private StandInMax() {}

    static void failLoad(String adUnitId, MaxAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No Fill"));
        });
    }
}
