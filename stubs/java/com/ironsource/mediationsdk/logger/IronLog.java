// Stand-in for ironSource's IronLog (the ironSource SDK is not served here): writes to the Android log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource" + name(), message);
    }
}
