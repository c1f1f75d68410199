package com.ironsource.environment.f

import com.ironsource.environment.MetaDataProcessor
import com.ironsource.mediationsdk.DeviceDataReader
import org.json.JSONObject

class TokenDataProvider {
    private val dataReader: DeviceDataReader
    @JvmField
    val tokenKeys: Array<String>

    init {
        tokenKeys = TokenKeys.all()
        dataReader = DeviceDataReader()
    }

    /**
     * Values are read for the keys fixed at construction, then the "md" entry is post-processed.
     */
    fun getTokenData(): JSONObject {
        val dataMap = DeviceDataReader.getDataByKeys(tokenKeys)
        return processMetaData(dataMap)
    }

    companion object {
        @JvmStatic
        fun processMetaData(data: JSONObject): JSONObject {
            // The "md" entry is replaced only when the processor returns non-null; data is changed in place
            // and returned.
            val j = MetaDataProcessor.process(data.optJSONObject("md"))
            if (j != null) {
                data.put("md", j)
            }
            return data
        }
    }
}
