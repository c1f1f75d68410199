package com.ironsource.environment.f

import com.ironsource.environment.c.b
import com.ironsource.mediationsdk.r_2
import org.json.JSONObject

class TokenDataProvider {
    private val dataReader: r_2
    @JvmField
    val tokenKeys: Array<String>

    init {
        tokenKeys = a_2.a()
        dataReader = r_2()
    }

    /**
     * Values are read for the keys fixed at construction, then the "md" entry is post-processed.
     */
    fun getTokenData(): JSONObject {
        val dataMap = r_2.getDataByKeys(tokenKeys)
        return processMetaData(dataMap)
    }

    companion object {
        @JvmStatic
        fun processMetaData(data: JSONObject): JSONObject {
            // The "md" entry is replaced only when b.a returns non-null; data is changed in place
            // and returned.
            val j = b.a(data.optJSONObject("md"))
            if (j != null) {
                data.put("md", j)
            }
            return data
        }
    }
}
