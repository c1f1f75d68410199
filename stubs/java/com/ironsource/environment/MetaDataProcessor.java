// Stand-in for ironSource's token meta-data processor (minified c.b in the code; the ironSource SDK is not served here): it leaves the meta data as it is.
package com.ironsource.environment;

import org.json.JSONObject;

public final class MetaDataProcessor {
    private MetaDataProcessor() {}

    public static JSONObject process(JSONObject metaData) {
        return metaData;
    }
}
