// Stand-in for ironSource's device-data reader (minified r_2 in the code; the ironSource SDK is not served here): it holds no device data, so every lookup is empty.
package com.ironsource.mediationsdk;

import org.json.JSONObject;

public class DeviceDataReader {
    public static JSONObject getDataByKeys(String[] keys) {
        return new JSONObject();
    }
}
